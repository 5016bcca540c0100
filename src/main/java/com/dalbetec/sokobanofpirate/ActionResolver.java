/*
 * Declares the platform hooks the game calls for the GPGS sign-in, scores, achievements and
 * boards, plus ads, screen tracking and error reporting.
 */
package com.dalbetec.sokobanofpirate;

public interface ActionResolver {
	public boolean getSignedInGPGS();
	public void loginGPGS();
	public void submitScoreGPGS(long score);
	public void unlockAchievementGPGS(String code);
	public void getLeaderboardGPGS();
	public void getAchievementsGPGS();
	
	public void showAds(boolean show);
	public void showInterstital();
	public void setTrackerScreenName(String key, String category, String action);
	
	public void sendError(Exception e);
}
