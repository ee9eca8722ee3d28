package ru.teldevia.presentation.utils

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * Adds no members; all behaviour comes from the AppGlideModule base class.
 */
@GlideModule
class GDSGlideApp : AppGlideModule()
