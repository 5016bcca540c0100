package com.dalbetec.sokobanofpirate.myutils.levelmenu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

/**
 * Horizontal scroll pane of pages, each as wide as the pane, that comes to rest on a whole page.
 */
public class PagedScrollPane extends ScrollPane {
	public int countPages = 0;
	/**
	 * The page shown, counted from 0.
	 */
	public int currentPage = 0;
	private boolean wasPanDragFling = false;
	private Table content;

	public PagedScrollPane() {
		super(null);
		content = new Table();
		setActor(content);
	}

	public void addPage(Actor page) {
		content.add(page).expandY().fillY();
		countPages++;
	}

	public void setPageSpacing(float pageSpacing) {
		content.defaults().space(pageSpacing);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Once a drag or a fling ends, the pane settles on the nearest page.
		if (isPanning() || isDragging() || isFlinging()) {
			wasPanDragFling = true;
		} else if (wasPanDragFling) {
			wasPanDragFling = false;
			scrollToPageNearest();
		}
	}

	@Override
	public void layout() {
		for (Cell cell : content.getCells()) {
			cell.width(getWidth());
		}
		content.invalidate();
		super.layout();
	}

	private void scrollToPageNearest() {
		Array<Actor> pages = content.getChildren();
		float minDistance = Float.MAX_VALUE;
		for (int i = 0; i < pages.size; i++) {
			float distance = Math.abs(pages.get(i).getX() - getScrollX());
			if (distance < minDistance) {
				minDistance = distance;
				currentPage = i;
			}
		}
		setScrollX(pages.get(currentPage).getX());
	}

	/**
	 * @param numPage the page to show, counted from 1
	 */
	public void scrollToPage(int numPage) {
		currentPage = numPage - 1;
		setScrollX(content.getChildren().get(currentPage).getX());
	}
}
