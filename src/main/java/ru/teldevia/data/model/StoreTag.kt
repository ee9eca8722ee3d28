package ru.teldevia.data.model

/**
 * Empty marker type implemented by the delivery, kitchen and marker tag classes.
 */
interface StoreTag
