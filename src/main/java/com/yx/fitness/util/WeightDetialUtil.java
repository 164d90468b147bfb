/*
 * Sorts body measurements into string category codes and computes BMI, a body-age estimate and a
 * basal metabolic rate. Each classifier walks a ladder of thresholds from low to high. It stores
 * the chosen code in its matching public static field and also returns it. Those fields are shared
 * by all callers and keep only the most recent result. The BMI, body-age and metabolic-rate
 * helpers are pure calculations that touch no shared state.
 */
package com.yx.fitness.util;

import android.util.Log;

public class WeightDetialUtil  {
  
    /**
     * Each field stays null until its classifier runs once, and afterwards holds only the last
     * code that classifier produced.
     */
    public static String BMI = null;
    public static String FAT = null;
    public static String BONE = null;
    public static String WARTER = null;
    public static String MUSCLE = null;
    public static String META = null;
    public static String BFP = null;
    
    
    /**
     * The bands are below 18.5 for "1", 18.5 up to 24 for "2", 24 up to 28 for "3", and 28 or more
     * for "4", so 23.9 gives "2". Only NaN reaches the else branch, because every comparison with
     * NaN is false; that branch logs the previous code and stores "".
     */
    public static  String bmiUtile(float bmi){
    	
    	if(bmi < 18.5){
    		BMI = "1";
    	}else if(bmi >= 18.5 && bmi < 24){
    		BMI = "2";
    	}else if(bmi >= 24 && bmi < 28){
    		BMI = "3";
    	}else if(bmi >= 28){
    		BMI = "4";
    	}else{
    		Log.i("BMI", "error"+BMI+"...");
    		BMI = "";
    	}
    	
    	return BMI;
    }
    
    
    public static String fatUtil(float fat){
    	if(fat < 9){
    		FAT = "1";
    	}else if(fat>=9 && fat < 14){
    		FAT = "2";
    	}else if(fat >= 14){
    		FAT = "3";
    	}else{
    		Log.i("FAT", "error"+FAT+"...");
    		FAT = "";
    	}
    	return FAT;
    }
    
    
    public static String boneUtil(float bone){
    	
    	// Because the middle band uses exact equality, only a value of exactly 2.5 gives "2", and
    	// 2.49 or 2.51 fall into the outer bands.
    	if(bone < 2.5){
    		BONE = "1";
    	}else if(bone == 2.5){
    		BONE = "2";
    	}else if(bone > 2.5){
    		BONE = "3";
    	}else{
    		Log.i("BONE", "error"+BONE+"...");
    		BONE = "";
    	}
    	
    	return BONE;
    }
    
    public static String warterPercentUtil(float warter){
    	if(warter < 55){
    		WARTER = "1";
    	}else if(warter >= 55 && warter < 65){
    		WARTER = "2";
    	}else if(warter >= 65 ){
    		WARTER = "3";
    	}else{
    		Log.i("WARTER", "error"+WARTER+"...");
    		WARTER = "";
    	}
    	
    	return WARTER;
    }
    
    public static String muscleUtil(float musc){
    	if(musc < 49.4){
    		MUSCLE = "1";
    	}else if(musc >= 49.4 && musc < 59.4){
    		MUSCLE = "2";
    	}else if(musc >= 59.4){
    		MUSCLE = "3";
    	}else{
    		Log.i("MUSCLE", "error"+MUSCLE+"...");
    		MUSCLE = "";
    	}
    	return MUSCLE;
    }

    public static String metaUtil(float meta){
    	
    	// As in boneUtil, "2" needs meta to equal 24 exactly; any other finite value is either "1"
    	// or "3".
    	if(meta < 24){
    		META = "1";
    	}else if(meta == 24){
    		META = "2";
    	}else if(meta > 24){
    		META = "3";
    	}else{
    		Log.i("META", "error"+META+"...");
    		META = "";
    	}
    	return META;
    }
    
    /**
     * Five bands split at 11, 17, 22 and 27, so 21.9 gives "3" and 22 gives "4".
     */
    public static String bfpUtile(float bfp){
    	
    	if(bfp < 11){
    		BFP = "1";
    	}else if(bfp >=11 && bfp < 17){
    		BFP = "2";
    	}else if(bfp >= 17 && bfp < 22){
    		BFP = "3";
    	}else if(bfp >= 22 && bfp < 27){
    		BFP = "4";
    	}else if(bfp >= 27){
    		BFP = "5";
    	}else{
    		Log.i("BFP", "error"+BFP+"...");
    		BFP = "";
    	}
       return BFP;
    }
    
    public static double getBMI(double weight,double height){
    	// Height is divided by 100 before squaring. For example, 70 and 175 give 70 / 1.75² ≈
    	// 22.86. A height of 0 gives Infinity, because this is double division.
    	double bmi = weight/Math.pow(height/100,2);
    	Log.i("bmimmmmmmmmmm", ""+bmi);
		return bmi;
    }


	public static int getBodyAge(double bmi,int age) {
		int bodyAge = 0;
		// A BMI of exactly 22 subtracts 5, a BMI between 22 and 30 adds 8, and a BMI between 10
		// and 22 adds 5; bmi 25 with age 30 gives 38. BMI of 10 or less, 30 or more, or NaN
		// returns 0, not the age.
		if(bmi == 22){
			bodyAge = age-5;
		}else if(bmi > 22 && bmi < 30){
			bodyAge = age +8;
		}else if(bmi > 10 && bmi < 22){
			bodyAge = age+5;
		}
		return bodyAge;
	}
    
	/**
	 * BMR = 66 + 13.7 × 体重（公斤）+ 5 × 身高（厘米）- 6.8 × 年龄（岁）男性
	BMR = 655 + 9.6 × 体重（公斤）+ 1.8 × 身高（厘米）- 4.7 × 年龄（岁）女性
	 * @param sex 0:male,1:female
	 */
	public static long getBasePercent(int sex,int height,int age,double weight){
		// A sex value other than 0 or 1 returns 0. The cast drops the fraction: male, 70, 175, 30
		// gives 959 + 875 - 204 + 66 = 1696.
		long bp = 0;
		if(sex == 0){
			bp = (long)(13.7 * weight + 5 * height - 6.8 * age+66);
		}else if(sex == 1){
			bp = (long)(9.6 * weight + 1.8 * height - 4.7 * age+ 655);
		}
		return bp;
	}

    
}
