package app.ext

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import b3.i_2
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import l2.j_2
import ru.teldevia.R

@SuppressLint("CheckResult")
fun ImageView.loadImage(url: String?, transformation: j2.l_2<Bitmap>? = null, @DrawableRes placeholder: Int? = R.drawable.ic_placeholder_m, targetScaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP) {
    // Clears any earlier request on this view so a late result cannot overwrite the new image.
    Glide.with(context.applicationContext).clear(this)
    tag = url
    if (this is RoundedImageView) d(true)
    setBackgroundResource(R.drawable.bg_load_image)
    // CENTER keeps the placeholder unscaled; targetScaleType is applied only after a successful
    // load.
    setScaleType(ImageView.ScaleType.CENTER);
    val options = a3.g_2().h(j_2.a)
    // Zero counts as no placeholder.
    if (placeholder != null && placeholder != 0) {
        options.i0(placeholder).n(placeholder)
    }
    val requestBuilder = Glide.with(context.applicationContext).z(options).load(url)
    if (transformation != null) {
        requestBuilder.r0(transformation)
    }
    requestBuilder.w0(object : a3.f_2<Drawable> {
        override fun b(e: l2.q_2?, model: Any?, target: i_2<Drawable>, isFirstResource: Boolean): Boolean {
            // On failure the placeholder resource is shown, unless placeholder is null.
            placeholder?.let { setImageResource(it) }
            return true
        }

        override fun a(resource: Drawable, model: Any, target: i_2<Drawable>, dataSource: j2.a_2, isFirstResource: Boolean): Boolean {
            if (tag == tag) {
                setScaleType(targetScaleType)
            } else {
                placeholder?.let { setImageResource(it) }
            }
            return false
        }

    })
    requestBuilder.into(this)
}
