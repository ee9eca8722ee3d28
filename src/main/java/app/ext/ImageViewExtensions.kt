/*
 * Loads a URL into an ImageView with Glide. Until the image arrives, a placeholder is shown
 * centred on a loading background, and then the view switches to the requested scale type. A
 * request listener handles both outcomes, so on failure the placeholder is shown rather than
 * Glide's own error drawable.
 */
package app.ext

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.makeramen.roundedimageview.RoundedImageView
import ru.teldevia.R

@SuppressLint("CheckResult")
fun ImageView.loadImage(url: String?, transformation: Transformation<Bitmap>? = null, @DrawableRes placeholder: Int? = R.drawable.ic_placeholder_m, targetScaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP) {
    // Clearing the view's earlier request first stops a reused view from receiving a late image
    // for an older URL.
    Glide.with(context.applicationContext).clear(this)
    tag = url
    // The background is mutated so the loading background set next is rounded too.
    if (this is RoundedImageView) mutateBackground(true)
    setBackgroundResource(R.drawable.bg_load_image)
    setScaleType(ImageView.ScaleType.CENTER);
    val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
    // Zero, like null, means no placeholder.
    if (placeholder != null && placeholder != 0) {
        options.placeholder(placeholder).error(placeholder)
    }
    val requestBuilder = Glide.with(context.applicationContext).applyDefaultRequestOptions(options).load(url)
    if (transformation != null) {
        requestBuilder.transform(transformation)
    }
    requestBuilder.listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            placeholder?.let { setImageResource(it) }
            // Returning true tells Glide the failure is handled, so Glide does not apply its error
            // drawable.
            return true
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            if (tag == tag) {
                setScaleType(targetScaleType)
            } else {
                placeholder?.let { setImageResource(it) }
            }
            // Returning false lets Glide put the drawable into the view as usual.
            return false
        }

    })
    requestBuilder.into(this)
}

/**
 * Loads with every default: no transformation, the default placeholder and centre crop.
 */
fun loadImage(imageView: ImageView, url: String?) = imageView.loadImage(url)
