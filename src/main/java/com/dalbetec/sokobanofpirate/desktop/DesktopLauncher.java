/*
 * Opens the game in a 1280x720 desktop window titled Sokoban on the LWJGL3 backend, giving it a
 * DesktopGoogleServices instance as its services object.
 */
package com.dalbetec.sokobanofpirate.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.dalbetec.sokobanofpirate.DesktopGoogleServices;
import com.dalbetec.sokobanofpirate.Sokoban;

public class DesktopLauncher {
	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Sokoban");
		config.setWindowedMode(1280, 720);
		new Lwjgl3Application(new Sokoban(new DesktopGoogleServices()), config);
	}
}
