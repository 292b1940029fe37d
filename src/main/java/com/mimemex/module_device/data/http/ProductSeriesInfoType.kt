package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.lib_base_mimemex.bean.ProductSeriesInfoBean

/**
 * Plain MimemexHttpResponse, so it pairs with ResponseTransformer and not ResponseTransformer2.
 */
class ProductSeriesInfoType : TypeToken<MimemexHttpResponse<List<ProductSeriesInfoBean>>>()
