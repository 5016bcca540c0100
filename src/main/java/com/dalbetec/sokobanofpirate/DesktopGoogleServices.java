/*
 * Desktop implementation of ActionResolver: each hook only prints its name to standard output, so
 * the game runs without any platform services. Sign-in always reports false, and sendError prints
 * the stack trace. showAds prints a show or a hide line depending on its flag.
 */
package com.dalbetec.sokobanofpirate;

public class DesktopGoogleServices implements ActionResolver {

	@Override
	public boolean getSignedInGPGS() {
		System.out.println("DesktopGoogleServies: getSignedInGPGS()");
		// Always false, so any caller that checks sign-in sees a signed-out user on desktop.
		return false;
	}

	@Override
	public void loginGPGS() {
		System.out.println("DesktopGoogleServies: loginGPGS()");
	}

	@Override
	public void submitScoreGPGS(long score) {
		System.out.println("DesktopGoogleServies: submitScoreGPGS()");		
	}

	@Override
	public void unlockAchievementGPGS(String achievementId) {
		System.out.println("DesktopGoogleServies: unlockAchievementGPGS()");
		
	}

	@Override
	public void getLeaderboardGPGS() {
		System.out.println("DesktopGoogleServies: getLeaderboardGPGS()");
		
	}

	@Override
	public void getAchievementsGPGS() {
		System.out.println("DesktopGoogleServies: getAchievementsGPGS()");
		
	}

	@Override
	public void showAds(boolean show) {
		if (show)
			System.out.println("DesktopGoogleServies: showAds()");
		else 
			System.out.println("DesktopGoogleServies: hideAds()");	
	}

	@Override
	public void showInterstital() {
		System.out.println("DesktopGoogleServies: showInterstital()");
	}

	@Override
	public void setTrackerScreenName(String key, String category, String action) {
		System.out.println("DesktopGoogleServies: setScreenName()");
		
	}

	@Override
	public void sendError(Exception e) {
		// Joins every stack frame on its own line; only the frames are printed, not the exception
		// message, and an empty trace prints just the prefix.
		StringBuffer info = new StringBuffer();
		for (int j = 0; j < e.getStackTrace().length; j++) {
			info.append(e.getStackTrace()[j] + "\n");
		}
		System.out.println("sendError() " + info.toString());
		
	}

}
