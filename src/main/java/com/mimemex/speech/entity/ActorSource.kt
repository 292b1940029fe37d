/*
 * Immutable holder for greeting and headUrl; either may be null.
 */
package com.mimemex.speech.entity

data class ActorSource(val greeting: String?, val headUrl: String?)
