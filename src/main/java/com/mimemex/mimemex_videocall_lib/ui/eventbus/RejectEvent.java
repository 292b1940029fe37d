/*
 * Empty event class with no fields; only its type carries meaning.
 */
package com.mimemex.mimemex_videocall_lib.ui.eventbus;

public class RejectEvent {
}
