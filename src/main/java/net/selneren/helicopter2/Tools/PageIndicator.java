/*
 * Builds a row of page dots in a scene2d Table, one Image per page, with the first dot showing the
 * on texture and the rest off. setCurrentPage moves the on state to another dot, and a click on a
 * dot is traced back to its index and passed to clickedAt.
 */
package net.selneren.helicopter2.Tools;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;

import net.selneren.helicopter2.Manager.TextureManager;

public class PageIndicator {
	private Drawable on;
	private Drawable off;
	private Table indicator;
	private Array<Image> images;
	private ClickListener clickListener;
	private int numOfPages;
	
	public PageIndicator(float size, float pad, int numOfPages) {
		this.numOfPages = numOfPages;
		on = Util.getDrawable(TextureManager.getTexture("Background/indi_on.png"));
		off = Util.getDrawable(TextureManager.getTexture("Background/indi_off.png"));
		indicator = new Table();
		images = new Array<Image>(numOfPages);

		// All dots share one listener; getListenerActor gives the Image it is attached to, and an
		// identity comparison finds that image's index.
		clickListener = new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				Actor a = event.getListenerActor();

				for (int i = 0; i < images.size; i++) {
					if (images.get(i) == a) {
						clickedAt(i);
					}
				}
			}
		};

		for (int i = 0; i < numOfPages; i++) {
			Image img = new Image((i == 0) ? on : off);
			// spaceRight adds pad after every dot, including the last.
			indicator.add(img).size(size).spaceRight(pad);
			images.add(img);
			img.addListener(clickListener);
		}
	}

	public Table getIndicator() {
		return indicator;
	}
	
	/**
	 * An index outside 0..numOfPages - 1 leaves every dot off.
	 */
	public void setCurrentPage(int index) {
		for (int i = 0; i < images.size; i++) {
			Image img = images.get(i);
			if (i == index) img.setDrawable(on);
			else img.setDrawable(off);
		}
	}

	/**
	 * The body is empty, so clicks have no effect unless a subclass overrides this method.
	 */
	public void clickedAt(int index) {

	}
}
