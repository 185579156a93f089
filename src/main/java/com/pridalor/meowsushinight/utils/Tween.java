package com.pridalor.meowsushinight.utils;

//UTILITY CLASS FOR POSITION INTERPOLATION
public class Tween {
	//LINEAR
	public static float linear(float a, float b, float time){
			// TIME 0 RETURNS A AND TIME 1 RETURNS B EXACTLY. OTHER VALUES ARE NOT CLAMPED, SO TIME
			// OUTSIDE 0-1 OVERSHOOTS.
			if(time!= 0.0f){													//IF TIME NEQ 0
				if(time == 1.0f)												//IF TIME EQ 1
					a = b;
				else
					a += ((b-a)*time); 							//TWEEN
			}
		return a;
	}
	//SMOOTH STEP
	public static float smooth (float a, float b, float time){
		// THE CURVE IS 3T^2-2T^3, SO T=0.5 GIVES THE MIDPOINT.
		if(time!= 0.0f){													//IF TIME NEQ 0
			if(time == 1.0f)												//IF TIME EQ 1
				a = b;
			else
				a += ((b-a)*((3.0f * (time*time)) - (2.0f * (time*time*time)))); 							//TWEEN
		}
		return  a;
	}
	//QUADRATIC IN-OUT
	public static float quadInOut (float a, float b, float time){
		if(time!= 0.0f){													//IF TIME NEQ 0
			if(time == 1.0f)												//IF TIME EQ 1
				a = b;
			else{
				// THE INPUT IS SCALED TO 0-2 SO THAT EACH HALF RUNS ITS OWN 0-1 CURVE. BOTH HALVES
				// MEET AT (B-A)/2 WHEN T=0.5.
				time *= 2.0f;
				if(time < 1.0f)												//FIRST HALF
					a += ((b-a)/2)*(time * time);
																			//SECOND HALF
				else{
					time -= 1.0f;
					a += (((b-a)/2)*-1)*((time*(time-2.0f))-1.0f);
				}
			}
		}
		return  a;
	}
	//QUADRATIC IN
	public static float quadIn (float a, float b, float time){
		if(time!= 0.0f){													//IF TIME NEQ 0
			if(time == 1.0f)												//IF TIME EQ 1
				a = b;
			else
				a += ((b-a)*(time*time)); 							//TWEEN
		}
		return  a;
	}
	//QUADRATIC OUT
	public static float quadOut (float a, float b, float time){
		if(time!= 0.0f){													//IF TIME NEQ 0
			if(time == 1.0f)												//IF TIME EQ 1
				a = b;
			else
				a += ((b-a)*-1)*(time*(time-2.0f)); 							//TWEEN
		}
		return  a;
	}
	//SINOIDAL WAVE
	public static float wave (float a, float b, float time,float waves){
		if(time!= 0.0f){													//IF TIME NEQ 0
			if(time == 1.0f)												//IF TIME EQ 1
				a = b;
			else
				a += ((float)(Math.sin(time*Math.PI*waves)/waves + time)*(b-a)); 							//TWEEN
		}
		return  a;
	}
	//SINOIDAL WAVE WITH HALF AMPLITUDE
	public static float smoothWave (float a, float b, float time,float waves){
		if(time!= 0.0f){													//IF TIME NEQ 0
			if(time == 1.0f)												//IF TIME EQ 1
				a = b;
			else
				a += ((float)(Math.sin(time*Math.PI*waves)/(waves*2.0f) + time)*(b-a)); 							//TWEEN
		}
		return  a;
	}
	//CUBIC SPLINE
	public static float spline (float a, float b, float time){
		return  0.5f*((a*-1.0f + 1.0f)*time +
				(2.0f*a + 4.0f -b)*(time * time) +
				(a*-1.0f - 3.0f + b)* (time * time * time));
	}
}
