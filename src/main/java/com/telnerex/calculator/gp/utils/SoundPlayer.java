/*
 * Loads one of four sets of spoken clips into an Android SoundPool and plays them, either one clip
 * per key label or a whole number read aloud clip by clip. initSounds frees any earlier pool,
 * creates a new one and, when voice is on in SettingsPrefs, runs the loader for the chosen voice
 * type; every loader writes the same int fields with the sample IDs that SoundPool.load returns.
 * playKey plays one clip and returns at once. playNumber turns the number into Chinese numeral
 * text through NumberToChinese and hands it to playDigits, which sleeps 400 ms after each clip and
 * so blocks the calling thread. The static playing flag is checked between characters, and release
 * drops the pool.
 */
package com.telnerex.calculator.gp.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import com.telnerex.calculator.gp.R;
import com.telnerex.calculator.gp.prefs.SettingsPrefs;

public class SoundPlayer {
    /**
     * Each of these fields holds the sample ID from SoundPool.load for the voice set loaded last;
     * each stays 0 until a loader runs, and every loader overwrites all of them in the same order.
     */
    public int zeroSound;
    public int oneSound;
    public int twoSound;
    public int threeSound;
    public int fourSound;
    public int fiveSound;
    public int sixSound;
    public int sevenSound;
    public int eightSound;
    public int nineSound;
    public int pointSound;
    public int percentSound;
    public int plusSound;
    public int minusSound;
    public int multiplySound;
    public int divideSound;
    public int acSound;
    public int delSound;
    public int equalSound;
    public int arcsinSound;
    public int arccosSound;
    public int arctanSound;
    public int modSound;
    public int square2Sound;
    public int square3Sound;
    public int sqrt2Sound;
    public int sqrt3Sound;
    public int oppositeSound;
    public int degSound;
    public int radSound;
    public int mAddSound;
    public int mSubSound;
    public int mcSound;
    public int mrSound;
    public int functionSound;
    public int arcfunctionSound;
    public int tenSound;
    public int hundredSound;
    public int thousandSound;
    public int tenthousandSound;
    public int hundredmillionSound;
    /**
     * Plays for '-', '－' and '负' inside playDigits, while the "-" key in playKey uses minusSound
     * instead, so a spoken negative sign and a typed minus can sound different.
     */
    public int negativeSound;
    public int factorialSound;
    public int leftBracketSound;
    public int rightBracketSound;
    public int sinSound;
    public int cosSound;
    public int logSound;
    public int tanSound;
    public int eSound;
    public int radicalSound;
    /**
     * Used by playDigits for the uppercase 'E' of scientific notation; the "e" key in playKey uses
     * eSound.
     */
    public int exponentSound;
    public int lnSound;
    public int piSound;
    public int powSound;
    /**
     * Shared by the "1/X" and "^(-1)" keys in playKey, so both labels sound the same.
     */
    public int reciprocalSound;
    /**
     * Scratch values written and read only by playNumber; as instance fields they are shared by
     * every playNumber call on this object.
     */
    private String formattedNumber;
    private String fraction;
    /**
     * Null before initSounds and after release; playKey and playDigits check for null before every
     * play call.
     */
    public SoundPool soundPool;
    /**
     * Static and volatile, so one value is shared by all instances and a change made on one thread
     * is seen by a thread inside playDigits. playNumber sets it to true, this class only ever sets
     * it to true, and playDigits stops before the next character once it reads false.
     */
    public static volatile boolean playing = false;

    /**
     * The context is ignored and no pool is created here, so nothing can play until initSounds has
     * run.
     */
    public SoundPlayer(Context context) {

    }

    /**
     * Loads the hn_ resource set, chosen by voice type 3 in initSounds. Like the other three
     * loaders, it creates a pool only when none exists, which lets it run on its own, and then
     * replaces every sound field with a new sample ID.
     */
    private void loadHnSounds(Context context) {
        if (soundPool == null) {
            // At most 10 clips can sound at once on the music stream; the last argument is the
            // sample-rate quality, given as 0.
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }

        // A single try around all the loads means the first exception stops the rest, leaving
        // later fields with the IDs from an earlier set, or 0 if nothing was loaded before.
        try {
            // Priority 1 is passed for every load. SoundPool.load returns an ID at once and
            // decodes the clip in the background, so a play right after initSounds may find the
            // clip not yet ready.
            zeroSound = soundPool.load(context, R.raw.hn_zero, 1);
            oneSound = soundPool.load(context, R.raw.hn_one, 1);
            twoSound = soundPool.load(context, R.raw.hn_two, 1);
            threeSound = soundPool.load(context, R.raw.hn_three, 1);
            fourSound = soundPool.load(context, R.raw.hn_four, 1);
            fiveSound = soundPool.load(context, R.raw.hn_five, 1);
            sixSound = soundPool.load(context, R.raw.hn_six, 1);
            sevenSound = soundPool.load(context, R.raw.hn_seven, 1);
            eightSound = soundPool.load(context, R.raw.hn_eight, 1);
            nineSound = soundPool.load(context, R.raw.hn_nine, 1);
            pointSound = soundPool.load(context, R.raw.hn_point, 1);
            percentSound = soundPool.load(context, R.raw.hn_percent, 1);
            plusSound = soundPool.load(context, R.raw.hn_plus, 1);
            minusSound = soundPool.load(context, R.raw.hn_minus, 1);
            multiplySound = soundPool.load(context, R.raw.hn_multiply, 1);
            divideSound = soundPool.load(context, R.raw.hn_divide, 1);
            acSound = soundPool.load(context, R.raw.hn_ac, 1);
            delSound = soundPool.load(context, R.raw.hn_del, 1);
            equalSound = soundPool.load(context, R.raw.hn_equal, 1);
            arcsinSound = soundPool.load(context, R.raw.hn_arcsin, 1);
            arccosSound = soundPool.load(context, R.raw.hn_arccos, 1);
            arctanSound = soundPool.load(context, R.raw.hn_arctan, 1);
            modSound = soundPool.load(context, R.raw.hn_mod, 1);
            square2Sound = soundPool.load(context, R.raw.hn_square2, 1);
            square3Sound = soundPool.load(context, R.raw.hn_square3, 1);
            sqrt2Sound = soundPool.load(context, R.raw.hn_sqrt2, 1);
            sqrt3Sound = soundPool.load(context, R.raw.hn_sqrt3, 1);
            oppositeSound = soundPool.load(context, R.raw.hn_opposite, 1);
            degSound = soundPool.load(context, R.raw.hn_deg, 1);
            radSound = soundPool.load(context, R.raw.hn_rad, 1);
            mAddSound = soundPool.load(context, R.raw.hn_m_add, 1);
            mSubSound = soundPool.load(context, R.raw.hn_m_sub, 1);
            mcSound = soundPool.load(context, R.raw.hn_mc, 1);
            mrSound = soundPool.load(context, R.raw.hn_mr, 1);
            functionSound = soundPool.load(context, R.raw.hn_function, 1);
            arcfunctionSound = soundPool.load(context, R.raw.hn_arcfunction, 1);
            tenSound = soundPool.load(context, R.raw.hn_ten, 1);
            hundredSound = soundPool.load(context, R.raw.hn_hundred, 1);
            thousandSound = soundPool.load(context, R.raw.hn_thousand, 1);
            tenthousandSound = soundPool.load(context, R.raw.hn_tenthousand, 1);
            hundredmillionSound = soundPool.load(context, R.raw.hn_hundredmillion, 1);
            negativeSound = soundPool.load(context, R.raw.hn_fuhao, 1);
            factorialSound = soundPool.load(context, R.raw.hn_factorial, 1);
            leftBracketSound = soundPool.load(context, R.raw.hn_leftbracket, 1);
            rightBracketSound = soundPool.load(context, R.raw.hn_rightbracket, 1);
            sinSound = soundPool.load(context, R.raw.hn_sin, 1);
            cosSound = soundPool.load(context, R.raw.hn_cos, 1);
            logSound = soundPool.load(context, R.raw.hn_log, 1);
            tanSound = soundPool.load(context, R.raw.hn_tan, 1);
            eSound = soundPool.load(context, R.raw.hn_e, 1);
            radicalSound = soundPool.load(context, R.raw.hn_radical, 1);
            exponentSound = soundPool.load(context, R.raw.hn_ede, 1);
            lnSound = soundPool.load(context, R.raw.hn_ln, 1);
            piSound = soundPool.load(context, R.raw.hn_pi, 1);
            powSound = soundPool.load(context, R.raw.hn_pow, 1);
            reciprocalSound = soundPool.load(context, R.raw.hn_reciprocal, 1);

        } catch (Exception e) {
            // The failure is only printed; the method returns normally and initSounds carries on
            // as though the load had worked.
            e.printStackTrace();
        }
    }

    /**
     * Loads the mnh_ resource set, chosen by voice type 2; the structure and the order of fields
     * match the other loaders.
     */
    private void loadMnhSounds(Context context) {
        if (soundPool == null) {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }

        try {
            zeroSound = soundPool.load(context, R.raw.mnh_zero, 1);
            oneSound = soundPool.load(context, R.raw.mnh_one, 1);
            twoSound = soundPool.load(context, R.raw.mnh_two, 1);
            threeSound = soundPool.load(context, R.raw.mnh_three, 1);
            fourSound = soundPool.load(context, R.raw.mnh_four, 1);
            fiveSound = soundPool.load(context, R.raw.mnh_five, 1);
            sixSound = soundPool.load(context, R.raw.mnh_six, 1);
            sevenSound = soundPool.load(context, R.raw.mnh_seven, 1);
            eightSound = soundPool.load(context, R.raw.mnh_eight, 1);
            nineSound = soundPool.load(context, R.raw.mnh_nine, 1);
            pointSound = soundPool.load(context, R.raw.mnh_point, 1);
            percentSound = soundPool.load(context, R.raw.mnh_percent, 1);
            plusSound = soundPool.load(context, R.raw.mnh_plus, 1);
            minusSound = soundPool.load(context, R.raw.mnh_minus, 1);
            multiplySound = soundPool.load(context, R.raw.mnh_multiply, 1);
            divideSound = soundPool.load(context, R.raw.mnh_divide, 1);
            acSound = soundPool.load(context, R.raw.mnh_ac, 1);
            delSound = soundPool.load(context, R.raw.mnh_del, 1);
            equalSound = soundPool.load(context, R.raw.mnh_equal, 1);
            arcsinSound = soundPool.load(context, R.raw.mnh_arcsin, 1);
            arccosSound = soundPool.load(context, R.raw.mnh_arccos, 1);
            arctanSound = soundPool.load(context, R.raw.mnh_arctan, 1);
            modSound = soundPool.load(context, R.raw.mnh_mod, 1);
            square2Sound = soundPool.load(context, R.raw.mnh_square2, 1);
            square3Sound = soundPool.load(context, R.raw.mnh_square3, 1);
            sqrt2Sound = soundPool.load(context, R.raw.mnh_sqrt2, 1);
            sqrt3Sound = soundPool.load(context, R.raw.mnh_sqrt3, 1);
            oppositeSound = soundPool.load(context, R.raw.mnh_opposite, 1);
            degSound = soundPool.load(context, R.raw.mnh_deg, 1);
            radSound = soundPool.load(context, R.raw.mnh_rad, 1);
            mAddSound = soundPool.load(context, R.raw.mnh_m_add, 1);
            mSubSound = soundPool.load(context, R.raw.mnh_m_sub, 1);
            mcSound = soundPool.load(context, R.raw.mnh_mc, 1);
            mrSound = soundPool.load(context, R.raw.mnh_mr, 1);
            functionSound = soundPool.load(context, R.raw.mnh_function, 1);
            arcfunctionSound = soundPool.load(context, R.raw.mnh_arcfunction, 1);
            tenSound = soundPool.load(context, R.raw.mnh_ten, 1);
            hundredSound = soundPool.load(context, R.raw.mnh_hundred, 1);
            thousandSound = soundPool.load(context, R.raw.mnh_thousand, 1);
            tenthousandSound = soundPool.load(context, R.raw.mnh_tenthousand, 1);
            hundredmillionSound = soundPool.load(context, R.raw.mnh_hundredmillion, 1);
            negativeSound = soundPool.load(context, R.raw.mnh_fuhao, 1);
            factorialSound = soundPool.load(context, R.raw.mnh_factorial, 1);
            leftBracketSound = soundPool.load(context, R.raw.mnh_leftbracket, 1);
            rightBracketSound = soundPool.load(context, R.raw.mnh_rightbracket, 1);
            sinSound = soundPool.load(context, R.raw.mnh_sin, 1);
            cosSound = soundPool.load(context, R.raw.mnh_cos, 1);
            logSound = soundPool.load(context, R.raw.mnh_log, 1);
            tanSound = soundPool.load(context, R.raw.mnh_tan, 1);
            eSound = soundPool.load(context, R.raw.mnh_e, 1);
            radicalSound = soundPool.load(context, R.raw.mnh_radical, 1);
            exponentSound = soundPool.load(context, R.raw.mnh_ede, 1);
            lnSound = soundPool.load(context, R.raw.mnh_ln, 1);
            piSound = soundPool.load(context, R.raw.mnh_pi, 1);
            powSound = soundPool.load(context, R.raw.mnh_pow, 1);
            reciprocalSound = soundPool.load(context, R.raw.mnh_reciprocal, 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a string aloud one character at a time, playing the clip that matches each character
     * and then sleeping 400 ms. Characters with no case, such as '+' or a lowercase 'e', are
     * skipped without a pause. For example, "十二.5" plays tenSound, twoSound, pointSound and
     * fiveSound, which takes about 1.6 s.
     */
    private void playDigits(String number) {
        for (int i = 0; i < number.length(); i ++) {
            // Checked before every character, so clearing the flag from another thread stops the
            // reading within one 400 ms pause.
            if (!playing)
                return;

            // If release runs during a reading, every remaining character hits this check and is
            // passed over without sleeping, so the loop ends quickly.
            if (soundPool == null)
                continue;

            char num = number.charAt(i);
            // Arabic and Chinese digits share a case and a clip, so the same loop can read
            // NumberToChinese output and the plain decimal fraction that playNumber appends to it.
            switch (num) {
                case '0':
                case '零':
                    // Both channels at full volume, stream priority 1, loop 0 (play once) and rate
                    // 1 (normal speed); every other play call in this class uses the same
                    // arguments.
                    soundPool.play(zeroSound, 1f, 1f, 1, 0, 1f);
                    pauseBetweenSounds();
                    break;
                case '1':
                case '一':
                    soundPool.play(oneSound, 1f, 1f, 1, 0, 1f);
                    pauseBetweenSounds();
                    break;
                case '2':
                case '二':
                    soundPool.play(twoSound, 1f, 1f, 1, 0, 1f);
                    pauseBetweenSounds();
                    break;
                case '3':
                case '三':
                    soundPool.play(threeSound, 1f, 1f, 1, 0, 1f);
                    pauseBetweenSounds();
                    break;
                case '4':
                case '四':
                    soundPool.play(fourSound, 1f, 1f, 1, 0, 1f);
                    pauseBetweenSounds();
                    break;
                case '5':
                case '五':
                    soundPool.play(fiveSound, 1f, 1f, 1, 0, 1f);
                    pauseBetweenSounds();
                    break;
                case '6':
                case '六':
                    soundPool.play(sixSound, 1f, 1f, 1, 0, 1f);
                    pauseBetweenSounds();
                    break;
                case '7':
                case '七':
                    soundPool.play(sevenSound, 1f, 1f, 1, 0, 1f);
                    pauseBetweenSounds();
                    break;
                case '8':
                case '八':
                    soundPool.play(eightSound, 1f, 1f, 1, 0, 1f);
                    pauseBetweenSounds();
                    break;
                case '9':
                case '九':
                    soundPool.play(nineSound, 1f, 1f, 1, 0, 1f);
                    pauseBetweenSounds();
                    break;
                // Only uppercase 'E' is matched, as produced by Double's string form; in "5.0E-4"
                // the clips are five, point, zero, exponent, negative, four.
                case 'E':
                    soundPool.play(exponentSound, 1f, 1f, 1, 0, 1f);
                    pauseBetweenSounds();
                    break;
                case '.':
                case '点':
                    soundPool.play(pointSound, 1f, 1f, 1, 0, 1f);
                    pauseBetweenSounds();
                    break;
                case '-':
                // The fullwidth minus and '负' read the same as an ASCII '-'.
                case '－':
                case '负':
                    soundPool.play(negativeSound, 1f, 1f, 1, 0, 1f);
                    pauseBetweenSounds();
                    break;
                // Each Chinese place-value character has its own clip, so a formatted number is
                // read with its units and not as a bare run of digits.
                case '十':
                    soundPool.play(tenSound, 1f, 1f, 1, 0, 1f);
                    pauseBetweenSounds();
                    break;
                case '百':
                    soundPool.play(hundredSound, 1f, 1f, 1, 0, 1f);
                    pauseBetweenSounds();
                    break;
                case '千':
                    soundPool.play(thousandSound, 1f, 1f, 1, 0, 1f);
                    pauseBetweenSounds();
                    break;
                case '万':
                    soundPool.play(tenthousandSound, 1f, 1f, 1, 0, 1f);
                    pauseBetweenSounds();
                    break;
                case '亿':
                    soundPool.play(hundredmillionSound, 1f, 1f, 1, 0, 1f);
                    pauseBetweenSounds();
                    break;
            }
        }
    }

    /**
     * Sleeps the calling thread for 400 ms. If the thread is interrupted, the exception is printed
     * and the method returns early; Thread.sleep clears the interrupt status when it throws, so
     * playDigits simply continues with the next character.
     */
    private void pauseBetweenSounds() {
        try {
            Thread.sleep(400);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the unprefixed resource set, used by initSounds for voice type 0 and for any type
     * value other than 1, 2 or 3.
     */
    private void loadDefaultSounds(Context context) {
        if (soundPool == null) {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }

        try {
            zeroSound = soundPool.load(context, R.raw.zero, 1);
            oneSound = soundPool.load(context, R.raw.one, 1);
            twoSound = soundPool.load(context, R.raw.two, 1);
            threeSound = soundPool.load(context, R.raw.three, 1);
            fourSound = soundPool.load(context, R.raw.four, 1);
            fiveSound = soundPool.load(context, R.raw.five, 1);
            sixSound = soundPool.load(context, R.raw.six, 1);
            sevenSound = soundPool.load(context, R.raw.seven, 1);
            eightSound = soundPool.load(context, R.raw.eight, 1);
            nineSound = soundPool.load(context, R.raw.nine, 1);
            pointSound = soundPool.load(context, R.raw.point, 1);
            percentSound = soundPool.load(context, R.raw.percent, 1);
            plusSound = soundPool.load(context, R.raw.plus, 1);
            minusSound = soundPool.load(context, R.raw.minus, 1);
            multiplySound = soundPool.load(context, R.raw.multiply, 1);
            divideSound = soundPool.load(context, R.raw.divide, 1);
            acSound = soundPool.load(context, R.raw.ac, 1);
            delSound = soundPool.load(context, R.raw.del, 1);
            equalSound = soundPool.load(context, R.raw.equal, 1);
            arcsinSound = soundPool.load(context, R.raw.arcsin, 1);
            arccosSound = soundPool.load(context, R.raw.arccos, 1);
            arctanSound = soundPool.load(context, R.raw.arctan, 1);
            modSound = soundPool.load(context, R.raw.mod, 1);
            square2Sound = soundPool.load(context, R.raw.square2, 1);
            square3Sound = soundPool.load(context, R.raw.square3, 1);
            sqrt2Sound = soundPool.load(context, R.raw.sqrt2, 1);
            sqrt3Sound = soundPool.load(context, R.raw.sqrt3, 1);
            oppositeSound = soundPool.load(context, R.raw.opposite, 1);
            degSound = soundPool.load(context, R.raw.deg, 1);
            radSound = soundPool.load(context, R.raw.rad, 1);
            mAddSound = soundPool.load(context, R.raw.m_add, 1);
            mSubSound = soundPool.load(context, R.raw.m_sub, 1);
            mcSound = soundPool.load(context, R.raw.mc, 1);
            mrSound = soundPool.load(context, R.raw.mr, 1);
            functionSound = soundPool.load(context, R.raw.function, 1);
            arcfunctionSound = soundPool.load(context, R.raw.arcfunction, 1);
            tenSound = soundPool.load(context, R.raw.ten, 1);
            hundredSound = soundPool.load(context, R.raw.hundred, 1);
            thousandSound = soundPool.load(context, R.raw.thousand, 1);
            tenthousandSound = soundPool.load(context, R.raw.tenthousand, 1);
            hundredmillionSound = soundPool.load(context, R.raw.hundredmillion, 1);
            negativeSound = soundPool.load(context, R.raw.fuhao, 1);
            factorialSound = soundPool.load(context, R.raw.factorial, 1);
            leftBracketSound = soundPool.load(context, R.raw.leftbracket, 1);
            rightBracketSound = soundPool.load(context, R.raw.rightbracket, 1);
            sinSound = soundPool.load(context, R.raw.sin, 1);
            cosSound = soundPool.load(context, R.raw.cos, 1);
            logSound = soundPool.load(context, R.raw.log, 1);
            tanSound = soundPool.load(context, R.raw.tan, 1);
            eSound = soundPool.load(context, R.raw.e, 1);
            radicalSound = soundPool.load(context, R.raw.radical, 1);
            exponentSound = soundPool.load(context, R.raw.ede, 1);
            lnSound = soundPool.load(context, R.raw.ln, 1);
            piSound = soundPool.load(context, R.raw.pi, 1);
            powSound = soundPool.load(context, R.raw.pow, 1);
            reciprocalSound = soundPool.load(context, R.raw.reciprocal, 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the yy_ resource set, chosen by voice type 1; the fields are filled in the same order
     * as in the other loaders.
     */
    private void loadYySounds(Context context) {
        if (soundPool == null) {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }

        try {
            zeroSound = soundPool.load(context, R.raw.yy_zero, 1);
            oneSound = soundPool.load(context, R.raw.yy_one, 1);
            twoSound = soundPool.load(context, R.raw.yy_two, 1);
            threeSound = soundPool.load(context, R.raw.yy_three, 1);
            fourSound = soundPool.load(context, R.raw.yy_four, 1);
            fiveSound = soundPool.load(context, R.raw.yy_five, 1);
            sixSound = soundPool.load(context, R.raw.yy_six, 1);
            sevenSound = soundPool.load(context, R.raw.yy_seven, 1);
            eightSound = soundPool.load(context, R.raw.yy_eight, 1);
            nineSound = soundPool.load(context, R.raw.yy_nine, 1);
            pointSound = soundPool.load(context, R.raw.yy_point, 1);
            percentSound = soundPool.load(context, R.raw.yy_percent, 1);
            plusSound = soundPool.load(context, R.raw.yy_plus, 1);
            minusSound = soundPool.load(context, R.raw.yy_minus, 1);
            multiplySound = soundPool.load(context, R.raw.yy_multiply, 1);
            divideSound = soundPool.load(context, R.raw.yy_divide, 1);
            acSound = soundPool.load(context, R.raw.yy_ac, 1);
            delSound = soundPool.load(context, R.raw.yy_del, 1);
            equalSound = soundPool.load(context, R.raw.yy_equal, 1);
            arcsinSound = soundPool.load(context, R.raw.yy_arcsin, 1);
            arccosSound = soundPool.load(context, R.raw.yy_arccos, 1);
            arctanSound = soundPool.load(context, R.raw.yy_arctan, 1);
            modSound = soundPool.load(context, R.raw.yy_mod, 1);
            square2Sound = soundPool.load(context, R.raw.yy_square2, 1);
            square3Sound = soundPool.load(context, R.raw.yy_square3, 1);
            sqrt2Sound = soundPool.load(context, R.raw.yy_sqrt2, 1);
            sqrt3Sound = soundPool.load(context, R.raw.yy_sqrt3, 1);
            oppositeSound = soundPool.load(context, R.raw.yy_opposite, 1);
            degSound = soundPool.load(context, R.raw.yy_deg, 1);
            radSound = soundPool.load(context, R.raw.yy_rad, 1);
            mAddSound = soundPool.load(context, R.raw.yy_m_add, 1);
            mSubSound = soundPool.load(context, R.raw.yy_m_sub, 1);
            mcSound = soundPool.load(context, R.raw.yy_mc, 1);
            mrSound = soundPool.load(context, R.raw.yy_mr, 1);
            functionSound = soundPool.load(context, R.raw.yy_function, 1);
            arcfunctionSound = soundPool.load(context, R.raw.yy_arcfunction, 1);
            tenSound = soundPool.load(context, R.raw.yy_ten, 1);
            hundredSound = soundPool.load(context, R.raw.yy_hundred, 1);
            thousandSound = soundPool.load(context, R.raw.yy_thousand, 1);
            tenthousandSound = soundPool.load(context, R.raw.yy_tenthousand, 1);
            hundredmillionSound = soundPool.load(context, R.raw.yy_hundredmillion, 1);
            negativeSound = soundPool.load(context, R.raw.yy_fuhao, 1);
            factorialSound = soundPool.load(context, R.raw.yy_factorial, 1);
            leftBracketSound = soundPool.load(context, R.raw.yy_leftbracket, 1);
            rightBracketSound = soundPool.load(context, R.raw.yy_rightbracket, 1);
            sinSound = soundPool.load(context, R.raw.yy_sin, 1);
            cosSound = soundPool.load(context, R.raw.yy_cos, 1);
            logSound = soundPool.load(context, R.raw.yy_log, 1);
            tanSound = soundPool.load(context, R.raw.yy_tan, 1);
            eSound = soundPool.load(context, R.raw.yy_e, 1);
            radicalSound = soundPool.load(context, R.raw.yy_radical, 1);
            exponentSound = soundPool.load(context, R.raw.yy_ede, 1);
            lnSound = soundPool.load(context, R.raw.yy_ln, 1);
            piSound = soundPool.load(context, R.raw.yy_pi, 1);
            powSound = soundPool.load(context, R.raw.yy_pow, 1);
            reciprocalSound = soundPool.load(context, R.raw.yy_reciprocal, 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps one exact key label to one clip and returns without waiting and without looking at
     * playing. Labels with no case play nothing, and the match is case-sensitive, so "C" plays
     * acSound but "c" plays nothing. A null key makes the String switch throw
     * NullPointerException, which the catch below prints.
     */
    public void playKey(String key) {
        try {
            // Returns silently before initSounds has run or after release.
            if (soundPool == null) {
                return;
            }

            switch (key) {
                case "0":
                    // The call returns once the clip is queued, so a quick run of key presses
                    // overlaps, up to the 10 streams the pool allows.
                    soundPool.play(zeroSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "1":
                    soundPool.play(oneSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "2":
                    soundPool.play(twoSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "3":
                    soundPool.play(threeSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "4":
                    soundPool.play(fourSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "5":
                    soundPool.play(fiveSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "6":
                    soundPool.play(sixSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "7":
                    soundPool.play(sevenSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "8":
                    soundPool.play(eightSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "9":
                    soundPool.play(nineSound, 1f, 1f, 1, 0, 1f);
                    break;
                case ".":
                    soundPool.play(pointSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "+":
                    soundPool.play(plusSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "-":
                    soundPool.play(minusSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "×":
                    soundPool.play(multiplySound, 1f, 1f, 1, 0, 1f);
                    break;
                case "÷":
                    soundPool.play(divideSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "=":
                    soundPool.play(equalSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "%":
                    soundPool.play(percentSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "C":
                    soundPool.play(acSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "DEL":
                    soundPool.play(delSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "(":
                    soundPool.play(leftBracketSound, 1f, 1f, 1, 0, 1f);
                    break;
                case ")":
                    soundPool.play(rightBracketSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "n!":
                    soundPool.play(factorialSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "sin":
                    soundPool.play(sinSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "cos":
                    soundPool.play(cosSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "tan":
                    soundPool.play(tanSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "lg":
                    soundPool.play(logSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "√":
                    soundPool.play(radicalSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "e":
                    soundPool.play(eSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "ln":
                    soundPool.play(lnSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "π":
                    soundPool.play(piSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "^":
                    soundPool.play(powSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "1/X":
                    soundPool.play(reciprocalSound, 1f, 1f, 1, 0, 1f);
                    break;
                // Power labels have separate cases: "^(2)" plays square2Sound, "^(3)" plays
                // square3Sound, and a bare "^" plays powSound.
                case "^(2)":
                    soundPool.play(square2Sound, 1f, 1f, 1, 0, 1f);
                    break;
                case "^(3)":
                    soundPool.play(square3Sound, 1f, 1f, 1, 0, 1f);
                    break;
                case "asin":
                    soundPool.play(arcsinSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "acos":
                    soundPool.play(arccosSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "atan":
                    soundPool.play(arctanSound, 1f, 1f, 1, 0, 1f);
                    break;
                // The root labels also differ: "3√" plays sqrt3Sound, "2√" plays sqrt2Sound, and
                // "√" alone plays radicalSound.
                case "3√":
                    soundPool.play(sqrt3Sound, 1f, 1f, 1, 0, 1f);
                    break;
                case "mod":
                    soundPool.play(modSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "×(-1)":
                    soundPool.play(oppositeSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "^(-1)":
                    soundPool.play(reciprocalSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "2√":
                    soundPool.play(sqrt2Sound, 1f, 1f, 1, 0, 1f);
                    break;
                case "deg":
                    soundPool.play(degSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "rad":
                    soundPool.play(radSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "mAdd":
                    soundPool.play(mAddSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "mSub":
                    soundPool.play(mSubSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "mc":
                    soundPool.play(mcSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "mr":
                    soundPool.play(mrSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "function":
                    soundPool.play(functionSound, 1f, 1f, 1, 0, 1f);
                    break;
                case "aFunction":
                    soundPool.play(arcfunctionSound, 1f, 1f, 1, 0, 1f);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a numeric string aloud on the calling thread and blocks for at least 400 ms plus 400
     * ms per spoken character. Double.parseDouble is not guarded, so input that is not a number
     * throws NumberFormatException to the caller, and that happens after playing is already set to
     * true.
     */
    public void playNumber(String number) {
        playing = true;
        double doubleNumber = Double.parseDouble(number);
        // The 400 ms wait comes before the first clip, so a key sound played just before this
        // call, such as "=", is not cut into by the first digit.
        pauseBetweenSounds();
        // Only values whose absolute value is above 0.001 go through NumberToChinese. Smaller
        // values, including 0 and exactly 0.001, are read from Double's own string form in the
        // else branch.
        if (doubleNumber > 0.001 || doubleNumber < -0.001) {
            formattedNumber = NumberToChinese.format(doubleNumber);
            // Each "亿万" pair in the formatted text becomes "亿", so playDigits plays
            // hundredmillionSound alone there and not followed by tenthousandSound.
            formattedNumber = formattedNumber.replaceAll("亿万", "亿");

            // The decimal part is read digit by digit, only for values below 1E7
            if (number.contains(".") && doubleNumber < 10000000) {
                // The fraction is cut from the original input string, dot included, so its digits
                // are read as typed, trailing zeros kept. For example, if NumberToChinese gives 十二
                // for "12.50", the string read is "十二.50". Negative values always pass the < 1E7
                // test, while positive values of 1E7 or more have only the formatted text read.
                fraction = number.substring(number.indexOf("."));
                playDigits(formattedNumber + fraction);
            } else {
                playDigits(formattedNumber);
            }
        } else {
            // Double's string form switches to scientific notation below 0.001, so "0.0005"
            // becomes "5.0E-4" and is read with the exponent clip, while "0.001" stays "0.001" and
            // is read as zero point zero zero one.
            number = doubleNumber + "";
            // "0" or "0.00" parses to 0.0, and turning it back into "0" means zero is read as a
            // single clip, not as zero point zero.
            if (number.equals("0.0"))
                number = "0";
            playDigits(number);
        }
    }

    /**
     * Rebuilds the pool from the current settings and has to run before any sound can play.
     * Calling it again after a settings change swaps in the newly chosen voice set.
     */
    public void initSounds(Context context) {
        // Frees the previous pool's samples before a new pool is made, so repeated calls do not
        // stack pools.
        release();
        // Created before the early returns, so soundPool is non-null after this call even when
        // context is null or voice is off; in those cases no clips are loaded into the new pool.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

        if (context == null) {
            return;
        }

        SettingsPrefs settingsPrefs = new SettingsPrefs(context);

        // With voice off, the fields keep whatever IDs they held before, and none of those samples
        // are in the new pool.
        if (!settingsPrefs.isVoice())
            return;

        // Because the pool already exists, the loader's own null check does not create a second
        // one. Voice types 0 to 3 pick the default, yy, mnh and hn sets in that order, and any
        // other value falls back to the default set.
        if (settingsPrefs.getVoiceType() == 0) {
            loadDefaultSounds(context);
        } else if (settingsPrefs.getVoiceType() == 1) {
            loadYySounds(context);
        } else if (settingsPrefs.getVoiceType() == 2) {
            loadMnhSounds(context);
        } else if (settingsPrefs.getVoiceType() == 3) {
            loadHnSounds(context);
        } else {
            loadDefaultSounds(context);
        }
    }

    /**
     * Frees the pool and sets the field to null, which turns playKey into a no-op and makes a
     * running playDigits skip its remaining characters. A second call does nothing because of the
     * null check.
     */
    public void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }
}
