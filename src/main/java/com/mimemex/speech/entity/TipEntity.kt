/*
 * Immutable tip record whose equality and hashing cover id, title and content.
 */
package com.mimemex.speech.entity

data class TipEntity(val id: Int, val title: String, val content: String)
