/*
 * Immutable carrier of text and testDid, either of which may be null.
 */
package com.mimemex.speech.entity

data class SendTextBean(val text: String?, val testDid: String?)
