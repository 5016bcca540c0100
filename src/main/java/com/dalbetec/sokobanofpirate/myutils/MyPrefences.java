/*
 * Persists coin pickups, best level scores and player settings through libGDX Preferences; the
 * unlocked-level count lives only in a static field. loadPrefs must run first, because every
 * getter and saver reads a static Preferences handle that it fills, and those handles are null
 * until then. Each saver flushes at once, so the value is written out straight away.
 */
package com.dalbetec.sokobanofpirate.myutils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class MyPrefences {
    private static Preferences levelSettings, coinSettings, settings, highscores;
    public static int countUnlockedLevel = 133;
    public static int maxLevels = 133;

    public static void loadPrefs(){
        levelSettings = Gdx.app.getPreferences("levels");
        coinSettings = Gdx.app.getPreferences("coin");
        settings = Gdx.app.getPreferences("settings");
        highscores = Gdx.app.getPreferences("highscores");
    }

    /**
     * Raises the unlocked count to curLevel + 1 only when that is higher: with count 5, curLevel 7
     * sets 8 and returns true, while curLevel 3 changes nothing and returns false.
     */
    public static boolean unlockLevel(int curLevel) {
        boolean isUnlock = false;
        if (countUnlockedLevel < curLevel + 1) {
            countUnlockedLevel = curLevel + 1;
            isUnlock = true;
        }
        return isUnlock;
    }

    /**
     * Each coin is keyed as level, then "L", then coin number, so level 12 coin 3 reads "12L3";
     * coin 0 is never stored and always reads false.
     */
    public static boolean getLevelCoins(int numLevel, int numCoin) {
        boolean isCoin = false;
        if (numCoin != 0)
            isCoin = coinSettings.getBoolean(numLevel + "L" + numCoin, false);

        return isCoin;
    }

    public static void saveLevelCoins(int numLevel, int numCoin) {
        if (numCoin != 0) {
            coinSettings.putBoolean(numLevel + "L" + numCoin, true);
            coinSettings.flush();
        }
    }

    public static int getLevelScore(int numLevel) {
        return highscores.getInteger("" + numLevel, -1);
    }


    /**
     * Lower scores count as better. A stored -1 (none) or 0 is always overwritten; otherwise the
     * new score is kept only if it is strictly lower, so stored 40 with new 35 saves and returns
     * true, and new 40 returns false.
     */
    public static boolean saveLevelScore(int numLevel, int score) {
        if (getLevelScore(numLevel) != -1 && getLevelScore(numLevel) != 0 && getLevelScore(numLevel) <= score)
            return false;

        highscores.putInteger("" + numLevel, score);
        highscores.flush();

        return true;
    }

    public static boolean getIsMusic() {
        return settings.getBoolean("music", false);
    }

    public static void saveMusic(boolean isMusic) {
        settings.putBoolean("music", isMusic);
        settings.flush();

    }

    public static boolean getIsSound() {
        return settings.getBoolean("sound", true);
    }

    public static void saveSound(boolean isSound) {
        settings.putBoolean("sound", isSound);
        settings.flush();

    }

    public static void savePageNumber(int page) {
        if (page >= 0) {
            settings.putInteger("pageNumber", page);
            settings.flush();
        }
    }

    public static int getPageNumber() {
        return settings.getInteger("pageNumber", 0);
    }

    public static int getControlType() {
        return settings.getInteger("controlType", 0);
    }

    /**
     * Cycles the stored type 0 to 1 to 0; any stored value of 1 or more becomes 0.
     */
    public static void saveControlType() {

        int controlType = getControlType();

        controlType++;
        if (controlType > 1) controlType = 0;

        settings.putInteger("controlType", controlType);
        settings.flush();
    }

}
