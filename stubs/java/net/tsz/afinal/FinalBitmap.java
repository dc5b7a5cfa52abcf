/*
 * Stand-in for afinal's FinalBitmap, which no registry serves: a small working replacement that
 * hands the image loading on to Picasso.
 */
package net.tsz.afinal;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class FinalBitmap {

	private final Picasso picasso;

	private FinalBitmap(Context context) {
		picasso = Picasso.with(context);
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public void display(ImageView imageView, String url) {
		picasso.load(url).into(imageView);
	}
}
