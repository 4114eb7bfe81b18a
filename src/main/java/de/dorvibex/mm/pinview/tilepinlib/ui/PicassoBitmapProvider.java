/*
 * Loads a tile's image from a local file through Picasso, building the file path from the tile's
 * string data; tiles without string data and failed loads both yield null.
 */
package de.dorvibex.mm.pinview.tilepinlib.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.squareup.picasso.Picasso;

import de.dorvibex.mm.pinview.tileview.graphics.BitmapProvider;
import de.dorvibex.mm.pinview.tileview.tiles.Tile;

import java.io.File;
import java.io.IOException;

public class PicassoBitmapProvider implements BitmapProvider
{
	@Override
	public Bitmap getBitmap(Tile tile, Context context)
	{
		if(tile.getData() instanceof String)
		{
			String path = tile.getData().toString();
			// The data acts as a format pattern filled with column then row, so "tiles/%d_%d.png"
			// for column 3, row 5 gives "tiles/3_5.png".
			path = String.format(path, tile.getColumn(), tile.getRow());

			Bitmap bitmap = null;
			try
			{
				// Picasso's get() loads synchronously and must not run on the main thread.
				bitmap = Picasso.with(context).load(new File(path)).get();
			}
			catch (IOException e)
			{
				Log.e(PicassoBitmapProvider.class.getSimpleName(),"Picasso.load failed with IO problem", e);
			}catch (Exception e)
			{
				Log.e(PicassoBitmapProvider.class.getSimpleName(),"Picasso.load failed with general problem", e);
			}

			return bitmap;
		}
		else
		{
			return null;
		}
	}
}
