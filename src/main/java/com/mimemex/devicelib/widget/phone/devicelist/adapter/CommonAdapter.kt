package com.mimemex.devicelib.widget.phone.devicelist.adapter
