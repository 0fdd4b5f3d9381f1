/*
 * Loads drawables by integer id and keeps them in a singleton cache of weak references to their
 * ConstantState. An id below 0 returns null; ids in the 2000, 3000 and 4000 ranges are built from
 * DrawableSpecs tables (four composed sub-images, a gradient, or a rectangle), and any other id,
 * or a build that yields null, is read from an indexed resource file. Each hit returns a new
 * drawable sharing the cached state. clear recycles cached bitmaps and drops the singleton.
 */
package com.unionpay.mpay.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Drawable.ConstantState;
import android.graphics.drawable.NinePatchDrawable;

import com.unionpay.mpay.utils.DrawableUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class DrawableCache {

	private static DrawableCache instance = null;
	/**
	 * Keyed by id alone, so a hit returns whatever size was first decoded for that id, regardless
	 * of the width and height asked for.
	 */
	private HashMap<Integer, WeakReference<ConstantState>> cache = new HashMap<Integer, WeakReference<ConstantState>>();
	private Context context = null;

	private DrawableCache(Context context) {
		this.context = context;
	}

	/**
	 * The first context passed is kept; later calls ignore theirs until clear resets the instance.
	 */
	public static DrawableCache getInstance(Context context) {
		if (instance == null) {
			instance = new DrawableCache(context);
		}
		return instance;
	}

	public Drawable getRepeatDrawable() {
		int id = 1035;

		Drawable drawable = loadDrawable(id, -1, -1);
		if (drawable != null && drawable instanceof BitmapDrawable) {
			BitmapDrawable repeat = (BitmapDrawable) drawable;

			drawable = repeat;

			// Tiles repeat horizontally and mirror vertically.
			repeat.setTileModeXY(TileMode.REPEAT, TileMode.MIRROR);
			repeat.setDither(true);
		}

		return drawable;
	}

	public Drawable getDrawable(int id) {
		return loadDrawable(id, -1, -1);
	}

	public Drawable loadDrawable(int id, int width, int height) {
		Drawable drawable = null;

		if (id < 0) {
			return null;
		}

		// 查询缓存
		WeakReference<Drawable.ConstantState> wr = cache.get(id);
		// A reference whose state was collected is removed, and the id is built again below.
		if (wr != null) {
			ConstantState cs = wr.get();

			if (cs != null) {
				return cs.newDrawable();
			} else {
				cache.remove(id);
			}
		}

		// Splits the id into range and table index, e.g. 3012 gives major 3000 and minor 12.
		int major = id / 1000 * 1000;
		int minor = id - major;

		// 当能够获取失败时，返回null
		switch (major) {
		// 由四个子图组合生成
		case 2000: {
			// Each sub-id is loaded recursively with the same size, so sub-images go through the
			// cache too.
			int[] subIds = DrawableSpecs.composedIds[minor];
			drawable = DrawableUtils.compose(this.loadDrawable(subIds[0], width, height), this
					.loadDrawable(subIds[1], width, height), this.loadDrawable(
					subIds[2], width, height), this.loadDrawable(subIds[3], width,
					height));
			break;
		}
		// 根据描述生成渐变图
		case 3000: {
			int type = DrawableSpecs.gradientTypes[minor];
			int[] colors = DrawableSpecs.gradientColors[minor];
			float[] positions = DrawableSpecs.gradientPositions[minor];
			float[] radius = DrawableSpecs.gradientRadii[minor];
			drawable = DrawableUtils.createGradient(type, colors, positions, radius[0],
					radius[1], radius[2], radius[3]);
			break;
		}
		case 4000: {
			int stroke = DrawableSpecs.rectStrokes[minor], rectWidth = DrawableSpecs.rectWidths[minor], color = DrawableSpecs.rectColors[minor];
			drawable = DrawableUtils.createRect(stroke, rectWidth, color);
			break;
		}
		default:
			break;
		}

		// 遍历数据文件，查找id
		if (drawable == null) {
			InputStream fis = DrawableCache.class.getClassLoader().getResourceAsStream(
					"res/drawable/data.bin");
			DataInputStream dis = new DataInputStream(fis);

			try {
				// 跳过
				int remain, skipped;
				// The file starts with an index of 8-byte entries, two ints each, one per id from
				// 1000; e.g. id 1035 skips 280 bytes. skip may move less than asked, so it loops
				// until the gap is covered.
				remain = (id - 1000) * 8;
				while (true) {
					skipped = (int) dis.skip(remain);
					if (skipped < remain) {
						remain = remain - skipped;
					} else {
						break;
					}
				}

				// Entry holds the image's absolute byte offset and its length.
				int offset = dis.readInt();
				int length = dis.readInt();

				// 游标移动至指定位置
				remain = offset - (((id - 1000) * 8) + 8);
				// 8 more bytes were consumed reading the entry, so for id 1035 the stream sits at
				// 288 and skips offset minus 288.
				while (true) {
					skipped = (int) dis.skip(remain);
					if (skipped < remain) {
						remain = remain - skipped;
					} else {
						break;
					}
				}

				dis.mark(length);
				Bitmap bit = BitmapFactory.decodeStream(dis);

				Rect rect = new Rect();
				if (bit.getNinePatchChunk() == null) {
					if (-1 != height && -1 != width) {
						// 执行缩放
						Bitmap bitmap = Bitmap.createScaledBitmap(bit, width,
								height, true);
						if (bitmap != bit) {
							bit.recycle();
						}

						drawable = new BitmapDrawable(context
								.getResources(), bitmap);
					} else if (-1 != height && -1 == width) {
						// Only height given keeps the aspect ratio, e.g. a 200x100 image with
						// height 50 gives rat 2.0 and width 100.
						float rat = ((float) bit.getWidth())
								/ ((float) bit.getHeight());
						int ww = (int) (rat * height);

						Bitmap bitmap = Bitmap.createScaledBitmap(bit, ww,
								height, true);
						if (bitmap != bit) {
							bit.recycle();
						}

						drawable = new BitmapDrawable(context
								.getResources(), bitmap);
					} else if (-1 != width && -1 == height) {
						float rat = ((float) bit.getHeight())
								/ ((float) bit.getWidth());
						int hh = (int) (rat * width);

						Bitmap bitmap = Bitmap.createScaledBitmap(bit, width,
								hh, true);
						if (bitmap != bit) {
							bit.recycle();
						}

						drawable = new BitmapDrawable(context
								.getResources(), bitmap);
					} else {
						drawable = new BitmapDrawable(context
								.getResources(), bit);
					}
				} else {
					// Images with a nine-patch chunk are never scaled and keep their stretch
					// regions.
					drawable = new NinePatchDrawable(context
							.getResources(), bit, bit.getNinePatchChunk(),
							rect, null);
				}

				dis.close();
				fis.close();

			} catch (IOException e) {
				e.printStackTrace();
				drawable = null;
			}

		}

		// 若能获取，则更新放入缓存
		if (drawable != null) {
			// Only a non-null result is cached; failed loads are retried on every call.
			ConstantState cs = drawable.getConstantState();
			wr = new WeakReference<ConstantState>(cs);
			cache.put(id, wr);
		}

		return drawable;
	}

	// 清空缓存
	public void clear() {
		// Recycling a bitmap from a drawable made from the shared state also affects drawables
		// still showing it.
		for (WeakReference<ConstantState> wr : cache.values()) {
			ConstantState cs = wr.get();
			if (cs != null) {
				Drawable drawable = cs.newDrawable();
				if (drawable instanceof BitmapDrawable) {
					((BitmapDrawable) drawable).getBitmap().recycle();
				}
			}
		}

		cache.clear();

		// The next getInstance builds a fresh cache with the context then passed.
		instance = null;
	}
}
