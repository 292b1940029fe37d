/*
 * Declares an empty abstract base type with no members or state.
 */
package com.mimemex.commonviomi.viewmodel.model

abstract class BaseModel
