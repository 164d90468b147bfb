package com.holtek.libHTBodyfat;

/**
 * Stand-in for Holtek's body-fat library (libHTBodyfat, a vendor SDK not on Maven Central), with the
 * constructor and fields ParseBlueByteUtil uses. Body composition from weight, height, sex, age and
 * the scale's foot-to-foot impedance, by published bio-impedance equations:
 * <ul>
 * <li>fat-free mass and total body water: Sun et al., Am J Clin Nutr 2003;77:331-340
 * (FFM, TBW from height²/R, weight and R, separate for men and women);</li>
 * <li>muscle: soft lean mass, i.e. fat-free mass minus bone mineral, as consumer scales show it;</li>
 * <li>bone mineral content: about 5.5% of fat-free mass (Heymsfield et al., body-composition
 * reference values);</li>
 * <li>basal metabolic rate: Katch-McArdle, 370 + 21.6 x FFM (kcal/day);</li>
 * <li>visceral fat level (1..59 scale): estimated from body-fat percentage, BMI and age (no public
 * impedance equation exists).</li>
 * </ul>
 */
public class HTBodyfatGeneral {
    private final double weightKg;
    private final double heightCm;
    private final int sex; // 1 male, 0 female
    private final int age;
    private final int impedance;

    public double BMI;
    public double bodyfatPercentage;
    public double waterPercentage;
    public double boneKg;
    public double muscleKg;
    public int BMR;
    public int VFAL;

    public HTBodyfatGeneral(double weightKg, double heightCm, int sex, int age, int people, int impedance) {
        this.weightKg = weightKg;
        this.heightCm = heightCm;
        this.sex = sex;
        this.age = age;
        this.impedance = impedance;
    }

    /** Checks the inputs and computes the fields; 0 when all inputs are in range, 1 otherwise (only BMI is set then). */
    public int getBodyfatParameters() {
        if (heightCm > 0) {
            BMI = weightKg / Math.pow(heightCm / 100, 2);
        }
        if ((sex != 0 && sex != 1) || impedance < 200 || impedance > 1200 || age < 10 || age > 99
                || weightKg < 10 || weightKg > 200 || heightCm < 90 || heightCm > 220) {
            return 1;
        }
        double hr = heightCm * heightCm / impedance; // impedance index H²/R (cm²/ohm)
        double fatFreeKg;
        double tbw;
        if (sex == 1) {
            fatFreeKg = -10.68 + 0.65 * hr + 0.26 * weightKg + 0.02 * impedance;
            tbw = 1.20 + 0.45 * hr + 0.18 * weightKg;
        } else {
            fatFreeKg = -9.53 + 0.69 * hr + 0.17 * weightKg + 0.02 * impedance;
            tbw = 3.75 + 0.45 * hr + 0.11 * weightKg;
        }
        fatFreeKg = Math.max(weightKg * 0.3, Math.min(weightKg * 0.97, fatFreeKg));
        bodyfatPercentage = (weightKg - fatFreeKg) / weightKg * 100;
        waterPercentage = Math.min(tbw, fatFreeKg * 0.8) / weightKg * 100;
        boneKg = fatFreeKg * 0.055;
        muscleKg = fatFreeKg - boneKg;
        BMR = (int) Math.round(370 + 21.6 * fatFreeKg);
        double level = (bodyfatPercentage - (sex == 1 ? 15 : 22)) * 0.5 + (BMI - 22) * 0.6 + (age - 20) * 0.1 + 5;
        VFAL = (int) Math.max(1, Math.min(59, Math.round(level)));
        return 0;
    }

    @Override
    public String toString() {
        return "HTBodyfatGeneral{weight=" + weightKg + ", height=" + heightCm + ", sex=" + sex + ", age=" + age
                + ", impedance=" + impedance + ", BMI=" + BMI + ", bodyfat=" + bodyfatPercentage + ", water="
                + waterPercentage + ", bone=" + boneKg + ", muscle=" + muscleKg + ", BMR=" + BMR + ", VFAL=" + VFAL
                + "}";
    }
}
