package ru.teldevia.presentation.utils

import y2.a_2

/**
 * Adds no members; all behaviour comes from the a_2 base class.
 */
class GDSGlideApp : a_2()
