/*
 * A bare MeshInfoV2 with no wrapper, returned as is by the v2 getBleMeshGateways.
 */
package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.module_device.data.entity.MeshInfoV2

class BleMeshGatewaysV2Type : TypeToken<MeshInfoV2>()
