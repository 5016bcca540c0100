/*
 * Builds the paged level-select grid. createLevelMenu works out how many pages the level count
 * needs and calls createLevelTable once per page. Each table takes its levels from the static
 * counters countLevels and currentCountLevels, so the pages come out in level order only when they
 * are built one after another, right after those counters are reset. Unlocked cells show the level
 * number and three stars; locked cells show only the locked button.
 */
package com.dalbetec.sokobanofpirate.myutils.levelmenu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.dalbetec.sokobanofpirate.myutils.MyPrefences;
import com.dalbetec.sokobanofpirate.myutils.ResourceControl;
import com.dalbetec.sokobanofpirate.myutils.StaticValues;
import com.dalbetec.sokobanofpirate.myutils.actorentity.SpriteActor;
import com.dalbetec.sokobanofpirate.screens.LevelsScreen;

public class LevelMenu {
	/**
	 * Total level count and levels not yet placed. createLevelTable shares these across calls, so
	 * the next page starts where the last one stopped.
	 */
	private static int countLevels = 0;
	private static int currentCountLevels = 0;
	
	public static PagedScrollPane createLevelMenu(int numLevels, int col, int row, LevelsScreen levelsScreen, int numUnlockLevel) {
		ResourceControl.labelFont.getData().setScale(1.0f);
		countLevels = numLevels;
		currentCountLevels = numLevels;
		// Pages are rounded up. For example, 40 levels in a 5x3 grid is ceil(40 / 15) = 3 pages,
		// and the last page holds 10 levels.
		int countPages = (int) Math.ceil((float)numLevels / (col * row));
		Table table;
		PagedScrollPane scroll = new PagedScrollPane();
		scroll.setFlingTime(0.1f);
		scroll.setFillParent(true);
		scroll.setPageSpacing(25 * StaticValues.getAspectRatio());
		for (int i = 0; i < countPages; i++) {
			 table = createLevelTable(row, col, levelsScreen, numUnlockLevel);
			 scroll.addPage(table);
		}
		return scroll;
	}

	private static Table createLevelTable(int row, int col, LevelsScreen levelsScreen, int numUnlockLevel) {
		Table table = new Table();
		float ar = StaticValues.getVirtualSize()[0] / StaticValues.VIRTUAL_W;
		table.pad(20 * ar, 100 * ar, 200 * ar, 100 * ar);
		table.top();
		Label.LabelStyle style = new Label.LabelStyle(ResourceControl.numberFont, Color.WHITE);
		for (int j = 0; j < row; j++) {
			for (int k = 0; k < col; k++) {
				// Level number derived from how many levels are already placed. With 40 levels,
				// the first cell is 40 - 40 + 1 = 1; after 15 decrements the next page starts at
				// 40 - 25 + 1 = 16.
				int currlevel = countLevels - currentCountLevels + 1;
				boolean isLocked = currlevel > numUnlockLevel;
				TextureRegion region;
				if (isLocked) {
					region = ResourceControl.textureAtlasHud.findRegion("lockedLevelButton");
				} else {
					region = ResourceControl.textureAtlasHud.findRegion("levelButton");
				}
				// When the levels run out, an empty cell the size of a button holds the layout.
				// The break ends that row, so each remaining row gets exactly one placeholder.
				if (currentCountLevels <= 0) {
					table.add().pad(10 * ar).expand().fill().width(region.getRegionWidth()).height(region.getRegionHeight());
					break;
				}
				Group group = new Group();
				// The level number travels as the user object; the screen's click listener reads
				// it back as an Integer.
				group.setUserObject(currlevel);
				group.addListener(levelsScreen.levelClickListener);
				SpriteActor sprActor = new SpriteActor(region);
				sprActor.setOffset(sprActor.getWidth() / 2, sprActor.getHeight() / 2);
				group.setSize(sprActor.getWidth(), sprActor.getHeight());
				group.addActor(sprActor);
				if (!isLocked) {
					Label label = new Label(currlevel + "", style);
					label.setPosition(sprActor.getWidth() / 2 - label.getWidth() / 2, 
							sprActor.getHeight() / 2 - label.getHeight() / 2 + 34);
					group.addActor(label);
					// Counts which of the level's three coins, numbered 1 to 3, are saved.
					int countGoldStar = 0, i;
					for (i = 0; i < 3; i++) {
						if (MyPrefences.getLevelCoins(currlevel, i + 1)) {
							countGoldStar++;
						}
					}
					for (i = 0; i < 3; i++) {
						SpriteActor star = new SpriteActor(ResourceControl.textureAtlasHud.findRegion("emptyStar"));
						// Gold stars fill from the left by count, not by which coin was taken.
						if (i < countGoldStar) {
							star.setSprite(ResourceControl.textureAtlasHud.findRegion("goldStar"));
						}
						star.scaleSize(0.36f);
						star.setPosition(sprActor.getX() + 27 + star.getWidth() * i + i * 1, sprActor.getY() + 38);
						group.addActor(star);
					}
				}
				table.add(group).pad(10 * ar).fill().expand();
				// Marks one level as placed, which moves the shared counter used by later cells
				// and pages.
				currentCountLevels --;
			}
			table.row();
		}
		return table;
	}
}
