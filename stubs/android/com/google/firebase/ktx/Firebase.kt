/*
 * Stand-in for Firebase's Kotlin entry point (com.google.firebase:firebase-common-ktx), which no
 * registry here serves: the receiver of the analytics extension.
 */
package com.google.firebase.ktx

object Firebase
