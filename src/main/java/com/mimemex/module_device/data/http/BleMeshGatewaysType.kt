/*
 * A bare MeshInfo with no response wrapper, which the v3 getBleMeshGateways returns directly.
 */
package com.mimemex.module_device.data.http

import com.google.gson.reflect.TypeToken
import com.mimemex.iot.bluetooth.sub.mesh.entity.MeshInfo

class BleMeshGatewaysType : TypeToken<MeshInfo>()
