package com.mimemex.viomidevice.dialog
