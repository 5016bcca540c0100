/*
 * Builds a credits panel as a scene2d group centered on its own origin. It holds a nine-patch
 * frame sized to the stage minus a margin, plus a scaled title and a scaled block of attribution
 * text, neither of which takes touches. The owner toggles it with show and hide, and draw renders
 * the children only while the panel is visible.
 */
package com.dalbetec.sokobanofpirate;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.dalbetec.sokobanofpirate.myutils.ResourceControl;

//  Class that display credits information windows
public class InfoWindow extends Group {

    /**
     * Margin subtracted from both stage dimensions, so the frame is 20 units narrower and 20 units
     * shorter than the stage.
     */
    private static float offset = 20;
    /**
     * Multi-line attribution text shown under the title; the new String wrapper holds the same
     * characters as the concatenated literal.
     */
    private static String authors = new String(
            "   Music \"Not As It Seems\", \"Moonlight Hall2\"\n" +
                    "Alex Porter (music.example)\n" +
                    "Licensed under CC By Attribution 3.0 License\n" +
                    "http://creativecommons.org/licenses/by/3.0/\n\n" +
                    "   Images by freevector, artuser42"
    );
    public Image menuBackground;
    private Label creditText, assetLicenceText;

    public InfoWindow(float widthStage, float heightStage) {

        // The one-pixel borders on each side stay unstretched while the interior scales to
        // whatever size the frame is given.
        NinePatch patch = new NinePatch(ResourceControl.textureAtlasHud.findRegion("infoFrame"), 1, 1, 1, 1);
        menuBackground = new Image(patch);
        addActor(menuBackground);
        menuBackground.setSize(widthStage - offset, heightStage - offset);
        // Negative half-size offsets center the frame on the group origin, so the owner places the
        // group by its center; an 800x480 stage gives a 780x460 frame at (-390, -230).
        menuBackground.setPosition(-menuBackground.getWidth() / 2, -menuBackground.getHeight() / 2);

        Label.LabelStyle style = new Label.LabelStyle(ResourceControl.labelFont, Color.WHITE);

        creditText = new Label("Credits", style);
        creditText.setFontScale(0.8f);
        // The title's center sits 43% of the frame height above the group's center.
        creditText.setPosition(0, menuBackground.getHeight() * 0.86f / 2, Align.center);
        creditText.setTouchable(Touchable.disabled);
        addActor(creditText);

        assetLicenceText = new Label(authors, style);
        float fontScale = 0.7f;
        assetLicenceText.setFontScale(fontScale);
        // The label keeps the size it measured at scale 1, so its bounds are shrunk by the same
        // factor so that Align.top placement matches the smaller text.
        assetLicenceText.setSize(assetLicenceText.getWidth() * fontScale, assetLicenceText.getHeight() * fontScale);
        // The text's top edge sits 35% of the frame height above center, below the title.
        assetLicenceText.setPosition(0, menuBackground.getHeight() * 0.7f / 2, Align.top);
        assetLicenceText.setTouchable(Touchable.disabled);
        addActor(assetLicenceText);
    }


    public void show() {
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (isVisible()) {
            super.draw(batch, parentAlpha);
        }
    }
}
