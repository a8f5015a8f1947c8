/*
 * Draws three white bars in its bounds and turns them around the centre by a quarter turn scaled
 * by offset, taking the direction from opened. Each setter invalidates, so the host redraws on
 * every slide step.
 */
package com.ralravan.appssearch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The action bar's drawer button: three bars that turn a quarter as the drawer slides, onward
 * while it opens and back while it closes.
 */
public class DrawerIcon extends Drawable {
	
	private final Paint	paint	= new Paint(Paint.ANTI_ALIAS_FLAG);
	
	private final int	size;
	
	private boolean		opened;
	
	private float		offset;
	
	public DrawerIcon(final Context context) {
		// 24dp in pixels, used for both intrinsic sides.
		this.size = (int) (24.0F * context.getResources().getDisplayMetrics().density);
		this.paint.setColor(Color.WHITE);
	}
	
	public void setOpened(final boolean opened) {
		this.opened = opened;
		this.invalidateSelf();
	}
	
	public void setOffset(final float offset) {
		this.offset = offset;
		this.invalidateSelf();
	}
	
	@Override
	public void draw(final Canvas canvas) {
		final Rect bounds = this.getBounds();
		final float height = bounds.height();
		final float inset = bounds.width() * 0.15F;
		canvas.save();
		// At offset 0 the bars lie flat; at offset 1 they are turned -90 degrees when opened and
		// +90 otherwise.
		canvas.rotate((this.opened ? -90.0F : 90.0F) * this.offset, bounds.exactCenterX(),
				bounds.exactCenterY());
		for (int i = 1; i <= 3; i++) {
			// Bars are height/8 thick and centred on the quarter lines: for a 48 px height they
			// span 9 to 15, 21 to 27 and 33 to 39, inset 15% of the width on each side.
			final float top = bounds.top + ((height * i) / 4.0F) - (height / 16.0F);
			canvas.drawRect(bounds.left + inset, top, bounds.right - inset, top + (height / 8.0F),
					this.paint);
		}
		canvas.restore();
	}
	
	@Override
	public int getIntrinsicWidth() {
		return this.size;
	}
	
	@Override
	public int getIntrinsicHeight() {
		return this.size;
	}
	
	@Override
	public void setAlpha(final int alpha) {
		this.paint.setAlpha(alpha);
	}
	
	@Override
	public void setColorFilter(final ColorFilter colorFilter) {
		this.paint.setColorFilter(colorFilter);
	}
	
	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
	
}
