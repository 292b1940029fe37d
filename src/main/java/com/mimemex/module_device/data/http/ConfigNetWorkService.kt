/*
 * Builds the app's cloud requests for device setup, rooms, gateways, voice settings and device
 * tokens, each as one chain on MimemexCloudClient.Builder with a path, an optional domain header,
 * query or body fields, and a TypeToken from this package naming the JSON shape expected back. The
 * terminal call sets what the returned Observable yields: get and post take MimemexHttpResponse
 * tokens and yield only the payload, while get2 and post2 yield the full type the token names.
 * That full type is then either unwrapped by ResponseTransformer2.handleResult or
 * handleListResult, or passed to the caller whole for it to check. Several methods read the
 * current family from DeviceCentre and send its familyId only when a family is set, and several
 * move delivery to the main thread before returning.
 */
package com.mimemex.module_device.data.http

import android.content.Context

import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.base.http.MimemexCloudClient
import com.mimemex.base.manager.MimemexUserManager
import com.mimemex.base.utils.MimemexConstants
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse.MobBaseRes
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer2
import com.mimemex.commonviomi.util.FileUtil
import com.mimemex.commonviomi.util.GsonUtil
import com.mimemex.devicelib.bean.Family
import com.mimemex.devicelib.bean.IotModel
import com.mimemex.devicelib.bean.newfamily.FamilyRoom
import com.mimemex.devicelib.data.DeviceTypeData
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.iot.bluetooth.sub.mesh.entity.MeshInfo
import com.mimemex.lib_base_mimemex.bean.ProductSeriesInfoBean
import com.mimemex.lib_base_mimemex.bean.SkuSaveInfoEntity
import com.mimemex.lib_base_mimemex.bean.VoiceConfigDevice
import com.mimemex.lib_base_mimemex.util.FileNameUtils
import com.mimemex.module_device.data.entity.AssignRoomSaveEntity
import com.mimemex.module_device.data.entity.BindMimemexUser
import com.mimemex.module_device.data.entity.DeviceAddResetInfo
import com.mimemex.module_device.data.entity.DeviceDefaultRoomBean
import com.mimemex.module_device.data.entity.DeviceInfo
import com.mimemex.module_device.data.entity.DeviceOldNameBean
import com.mimemex.module_device.data.entity.DeviceToAddInfo
import com.mimemex.module_device.data.entity.DeviceUpgradeStatusBean
import com.mimemex.module_device.data.entity.LVDeviceInfo
import com.mimemex.module_device.data.entity.MeshInfoV2
import com.mimemex.module_device.data.entity.MultiSubConfingInfo
import com.mimemex.module_device.data.entity.ProgramInfo
import com.mimemex.module_device.data.entity.RoomAggregation
import com.mimemex.module_device.data.entity.RoomTemplate
import com.mimemex.module_device.data.entity.SuggestRoomNameBean
import com.mimemex.module_device.data.entity.WifiInfo
import com.mimemex.module_device.data.entity.ZigBeeConnectAbleGateway
import com.mimemex.module_device.data.entity.ZigBeeGateway
import com.mimemex.vlog.Vlog
import com.xiaomi.smarthome.common.ui.bean.RoomType

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Stateless holder of request builders. Each call creates a new MimemexCloudClient.Builder, so calls
 * share no request state. Methods taking Consumer callbacks subscribe at once and return a
 * Disposable for the caller to dispose; all others return an Observable that does nothing until
 * subscribed.
 */
object ConfigNetWorkService {

   /**
    * 获取设备关联的 program 信息
    * @param device 当前设备信息
    * @return [Observable] 获取数据被观察者
    */
   fun programInfo(device: AbstractDevice): Observable<List<ProgramInfo>> {
      // iotModel is null when DeviceTypeData has nothing for this device model, and channel is
      // then sent as 0.
      val iotModel: IotModel? = DeviceTypeData.getIotModel(device.deviceModel)
      // get() with a MimemexHttpResponse type yields only the payload, here the List<ProgramInfo>.
      return MimemexCloudClient.Builder("/home/programInfos")
            .addQuery("did", device.deviceId)
            .addQuery("model", device.deviceModel)
            .addQuery("channel", iotModel?.channelType ?: 0)
            .addQuery("clientId", 2882303761517454408L)
            .get(ProgramInfoType())
   }

   /**
    * 替换设备关联的场景
    */
   fun replaceDeviceScene(
      did: String, infos: List<ProgramInfo.ProgramVo>
   ): Observable<Any> {
      // The builder is held in a variable so that the loop below can keep adding to the same
      // request before it is posted.
      val mobBaseResObservable = MimemexCloudClient.Builder("/home/replaceDeviceScene")
         .addQuery("did", did)
      // Each ProgramVo adds its four fields and then calls commitArray, once per element, so one
      // item's fields are committed before the next item's are added. With an empty infos list,
      // only the did query goes out.
      for (programVo in infos) {
         mobBaseResObservable.addBody("id", programVo.id)
            .addBody("sceneId", programVo.sceneId)
            .addBody("did", programVo.did)
            .addBody("type", programVo.type)
            .commitArray()
      }
      return mobBaseResObservable.post(ReplaceDeviceSceneType())
   }

   /**
    * 获取需要替换的设备列表
    */
   fun checkReplaceLocalSceneDevice(
      familyId: Long, originDid: Long, destinationDid: Long
   ): Observable<List<Long>> {
      // getUser can return null when nobody is signed in, and the token argument is then null.
      // handleResult turns the MobBaseRes wrapper into its List<Long> payload, as the return type
      // shows.
      return MimemexCloudClient.Builder("/api/scene/manage/checkReplaceLocalSceneDevice")
            .addHeader("domain", "app-home")
            .addQuery("token", MimemexUserManager.getUser(MimemexConstants.application)?.access_token)
            .addQuery("familyId", familyId)
            .addQuery("originDid", originDid)
            .addQuery("destinationDid", destinationDid)
            .get2(CheckReplaceLocalSceneDeviceType()).compose(ResponseTransformer2.handleResult())
   }

   /**
    * 根据设备model获取设备信息
    * @param token 当前用户身份信息
    * @param model 设备 model
    */
   fun findProductV2(token: String, model: String): Observable<DeviceAddResetInfo> {
      // Only query parameters are set, yet the request is sent with post. The language value is
      // fixed to "zh-Hans" for every caller.
      return MimemexCloudClient.Builder("/plugins/model/findProductV2")
            .addQuery("token", token)
            .addQuery("language", "zh-Hans")
            .addQuery("model", model)
            .post(FindProductV2Type())
   }

   /**
    * 获取用户已购买的设备列表，并缓存到本地文件
    */
   fun getUserPurchaseDevices(
      token: String, context: Context
   ): Observable<List<DeviceAddResetInfo>> {
      // The first observeOn runs the map, and so the file write, on the io scheduler. The second
      // hands the unchanged list to subscribers on the main thread.
      return MimemexCloudClient.Builder("/home/device/getUserPurchaseDevices")
            .addQuery("token", token)
            .get(UserPurchaseDevicesType())
            .observeOn(Schedulers.io())
            .map { responseBaseList ->
               Vlog.e("threadNamePurchase", Thread.currentThread().name)
               // The whole list is stored as one Gson JSON string under the name from
               // getBuyDeviceList, so any reader of that file must parse it back as the same list
               // shape.
               FileUtil.saveObject(context,
                  FileNameUtils(context).getBuyDeviceList(),
                  GsonUtil.toJson(responseBaseList))
               // The map returns its input, so the save is a side step and subscribers get the
               // list exactly as fetched.
               responseBaseList
            }
            .observeOn(AndroidSchedulers.mainThread())
   }

   /**
    * 获取 ZigBee 网关列表
    */
   fun getZigBeeGateways(type: Int, bindType: String?): Observable<List<ZigBeeGateway>> {
      // The query is built step by step so that each optional filter below is added only when it
      // holds a usable value.
      val builder = MimemexCloudClient.Builder("api/vhome-device/open-api/v1/inner/gateway/getUserGateways")
         .addHeader("domain", "app-home")
      val currentFamily: Family? =
         DeviceCentre.getInstance().familyManager.currentFamily
      // With no current family, the request goes out with no familyId at all.
      if (currentFamily != null) {
         builder.addQuery("familyId", currentFamily.familyId)
      }
      // -1 means no type filter, so type is left out rather than sent as -1. Any other value,
      // including 0, is sent.
      if (type != -1) {
         builder.addQuery("type", type)
      }
      // Both null and "" leave bindType out of the query.
      if (!bindType.isNullOrEmpty()) {
         builder.addQuery("bindType", bindType)
      }
      // handleResult turns the MobBaseRes from get2 into the List<ZigBeeGateway> payload, as the
      // return type shows.
      return builder.get2(ZigBeeGatewaysType()).compose(ResponseTransformer2.handleResult())
   }

   /**
    * 获取 BLE MESH 网关列表
    * @param fetchAllMesh false默认查询普通网关，true查询所有网关
    */
   fun getBleMeshGateways(
      bindCount: Int = 0, deviceCount: Int = 0, fetchAllMesh: Boolean = false
   ): Observable<MeshInfoV2> {
      // This overload calls the v2 endpoint with query parameters and yields MeshInfoV2. The
      // bindDeviceInfos overload calls v3 with a post body and yields MeshInfo.
      val builder =
         MimemexCloudClient.Builder("api/device/open-api/v1/inner/mesh/listMeshConfig/v2")
            .addHeader("domain", "app-home")
      val currentFamily: Family? =
         DeviceCentre.getInstance().familyManager.currentFamily
      if (currentFamily != null) {
         builder.addQuery("familyId", currentFamily.familyId)
      }
      // deviceCount 只在 bindCount 不为 0 时才上传
      if (bindCount != 0) {
         // Example: bindCount 0 with deviceCount 5 sends neither value, while bindCount 2 with
         // deviceCount 0 sends only bindCount=2.
         builder.addQuery("bindCount", bindCount)
         if (deviceCount != 0) {
            builder.addQuery("deviceCount", deviceCount)
         }
      }
      // fetchAllMesh is sent on every call, including when it has its default false.
      builder.addQuery("fetchAllMesh", fetchAllMesh)
      // No transformer is applied, because BleMeshGatewaysV2Type names a bare MeshInfoV2 and get2
      // already yields one.
      return builder.get2(BleMeshGatewaysV2Type())
   }

   /**
    * 获取 BLE MESH 网关列表
    * @param bindDeviceInfos 当前网关绑定设备列表
    * @param fetchAllMesh false默认查询普通网关，true查询所有网关
    */
   fun getBleMeshGateways(
      bindDeviceInfos: List<Any>, fetchAllMesh: Boolean = false
   ): Observable<MeshInfo> {
      // This does the same lookup as the v2 overload, but every field travels in the post body
      // instead of the query.
      val builder =
         MimemexCloudClient.Builder("api/device/open-api/v1/inner/mesh/listMeshConfig/v3")
            .addHeader("domain", "app-home")
      val currentFamily: Family? =
         DeviceCentre.getInstance().familyManager.currentFamily
      if (currentFamily != null) {
         // When no family is current, familyId is left out of the body.
         builder.addBody("familyId", currentFamily.familyId)
      }
      // bindDeviceInfos and fetchAllMesh are added on every call, whatever the family state.
      builder.addBody("bindDeviceInfos", bindDeviceInfos)
      builder.addBody("fetchAllMesh", fetchAllMesh)
      // post2 with a bare MeshInfo token yields MeshInfo directly, with no response envelope for
      // callers to check.
      return builder.post2(BleMeshGatewaysType())
   }

   /**
    * 获取 设备升级信息
    */
   fun getDeviceUpgradeStatus(dids: List<Long>): Observable<List<DeviceUpgradeStatusBean>> {
      // All dids are sent as one list in the body of a single batch request.
      val builder =
         MimemexCloudClient.Builder("/api/ota/open-api/v1/batchGetUpgradeStatus")
            .addHeader("domain", "app-home")
      builder.addBody("dids", dids)
      val mobBaseRes = builder.post2(DeviceUpgradeStatusType())
      // handleListResult turns the MobBaseRes<List<…>> from post2 into the
      // List<DeviceUpgradeStatusBean> itself, as the return type shows.
      return mobBaseRes.compose(ResponseTransformer2.handleListResult())
   }

   /**
    * Fetches the batch sub-device bind report for one did and unwraps it with handleResult into a
    * single MultiSubConfingInfo.
    */
   fun configProgressByDid(did: String): Observable<MultiSubConfingInfo> {
      val builder =
         MimemexCloudClient.Builder("api/device/open-api/v1/inner/subBatchBindReport/getByDid")
            .addHeader("domain", "app-home")
      builder.addQuery("did", did)
      val mobBaseRes = builder.get2(ConfigProgressByDidType())
      return mobBaseRes.compose(ResponseTransformer2.handleResult())
   }

   /**
    * 根据 model 获取可连接的网关列表
    */
   fun getZigBeeConnectAbleGateway(token: String, model: String): Observable<List<ZigBeeConnectAbleGateway>> {
      // No domain header is set here. The caller's token travels as a query parameter alongside
      // model.
      val builder =
         MimemexCloudClient.Builder("home/vhome-device/open-api/v1/inner/gateway/support")
            .addQuery("token", token)
            .addQuery("model", model)
      val mobBaseRes = builder.get2(ZigBeeConnectAbleGatewayType())
      // handleResult yields the List<ZigBeeConnectAbleGateway> payload.
      return mobBaseRes.compose(ResponseTransformer2.handleResult())
   }

   /**
    * 获取 zigbee 子设备
    */
   fun getSubZigBeeGateways(gatewayId: String): Observable<List<ZigBeeGateway>> {
      val builder =
         MimemexCloudClient.Builder("api/device/open-api/v1/inner/gateway/subDevice")
            .addHeader("domain", "app-home")
      // gatewayId is the only query parameter, and handleResult yields the payload as
      // List<ZigBeeGateway>.
      builder.addQuery("gatewayId", gatewayId)
      val mobBaseRes = builder.get2(SubZigBeeGatewaysType())
      return mobBaseRes.compose(ResponseTransformer2.handleResult())
   }

   /**
    * 绑定摄像头
    * @param token 当前用户身份信息
    * @param cameraId 摄像头序列号
    */
   fun bindCamera(
      token: String,
      userAccount: String,
      cameraName: String,
      cameraId: String,
      cameraUsername: String,
      cameraPassword: String
   ): Observable<MimemexHttpResponse<Any>> {
      // token goes in the query, while the five camera fields, cameraPassword included, go in the
      // body.
      val builder = MimemexCloudClient.Builder("home/v1/cameras")
         .addQuery("token", token)
      builder
         .addBody("userAccount", userAccount)
         .addBody("cameraName", cameraName)
         .addBody("cameraId", cameraId)
         .addBody("cameraUsername", cameraUsername)
         .addBody("cameraPassword", cameraPassword)
      // post2 returns the whole MimemexHttpResponse, so the caller must check the result itself.
      return builder.post2(BindCameraType())
   }

   /**
    * 获取设备绑定用户信息
    */
   fun getDeviceBindUser(did: String): Observable<BindMimemexUser> {
      // The domain header is app-home, and did is the only query parameter.
      val builder = MimemexCloudClient.Builder("api/device/open-api/v1/inner/getDeviceBindUser")
         .addHeader("domain", "app-home")
      builder.addQuery("did", did)
      // get() unwraps the MimemexHttpResponse, so only BindMimemexUser reaches subscribers.
      return builder.get(DeviceBindUserType())
   }

   /**
    * 绑定 FBee 网关
    * @param deviceId 网关id
    * @param devicePasswd 网关密码
    */
   fun bindGatewayFBee(
      token: String, mimemexAccount: String, deviceId: String, devicePasswd: String, channel: String
   ): Observable<MimemexHttpResponse<Any>> {
      // mimemexAccount is sent as the userId query; gateway id and password go in the body.
      val builder = MimemexCloudClient.Builder("/home/gateway")
         .addQuery("token", token)
         .addQuery("userId", mimemexAccount)
      builder
         .addBody("gwId", deviceId)
         .addBody("gwPasswd", devicePasswd)
         .addBody("channel", channel)
      // Like bindCamera, this yields the whole MimemexHttpResponse<Any>, so checking the result
      // code is left to the caller.
      return builder.post2(BindGatewayFBeeType())
   }

   /**
    * 将用户和小米账号进行绑定
    * @param token 当前用户身份信息
    * @param account 用户账号
    * @param mid 小米账号id
    */
   fun bindMimemexMiAccount(
      token: String,
      account: String,
      mid: Long,
      avatarUrl: String,
      email: String,
      nickname: String,
      openId: String,
      phoneNumber: String,
      macKey: String,
      macAlgorithm: String
   ): Observable<Any> {
      // token travels in the query, and all nine account fields travel in the body.
      val builder = MimemexCloudClient.Builder("home/mi/bindMimemexMiAccountRelation")
         .addQuery("token", token)
      builder.addBody("account", account)
         .addBody("mid", mid)
         .addBody("avatarUrl", avatarUrl)
         .addBody("email", email)
         .addBody("nickname", nickname)
         .addBody("openId", openId)
         .addBody("phoneNumber", phoneNumber)
         .addBody("macKey", macKey)
         .addBody("macAlgorithm", macAlgorithm)
      // post unwraps the response, so subscribers get only the payload as Any and never see the
      // response code.
      return builder.post(BindMimemexMiAccountType())
   }

   /**
    * 添加自定义房间
    * @param token 当前用户身份信息
    * @param familyId 家庭ID
    * @param name 房间名称
    */
   fun customRoom(
      token: String, familyId: String, name: String
   ): Observable<Int> {
      // A GET that takes the room name as a query parameter. The Int payload comes from the
      // unwrapped MimemexHttpResponse.
      return MimemexCloudClient.Builder("home/family/customRoom")
         .addQuery("token", token)
         .addQuery("familyId", familyId)
         .addQuery("name", name) // 房间名称
         .get(CustomRoomType())
   }


   /**
    * 添加房间
    * @param familyId 用户家庭Id
    * @param roomType 房间类型
    * @param roomName 房间名称
    * @param floor 房间所在楼层
    * @param roomDeviceList 待添加到房间中的设备列表
    */
   fun addRoom(
      familyId: String,
      roomType: Int,
      roomName: String,
      floor: Int?,
      roomDeviceList: JSONArray
   ): Observable<FamilyRoom> {
      // The builder is kept so that the body fields below attach to this same request before
      // post2.
      val mobBaseRes = MimemexCloudClient.Builder("/api/smarthome/web/family/room/create")
         .addHeader("domain", "app-home")
      // familyId is a String here. floor may be null and is passed to addBody as is, and
      // roomDeviceList goes as a JSONArray.
      mobBaseRes.addBody("familyId", familyId)
         .addBody("roomType", roomType)
         .addBody("roomName", roomName)
         .addBody("floor", floor)
         .addBody("roomDeviceList", roomDeviceList)
      // handleResult yields the created FamilyRoom from the MobBaseRes wrapper.
      return mobBaseRes.post2(AddRoomType()).compose(ResponseTransformer2.handleResult())
   }

   /**
    * 移动设备至房间
    * @param targetRoomId 家庭房间id
    * @param deviceIds did列表
    */
   fun moveRoomDevice(targetRoomId: Int, deviceIds: JSONArray): Observable<Any> {
      val mobBaseRes = MimemexCloudClient.Builder("/api/smarthome/web/device/room/move")
         .addHeader("domain", "app-home")
      // The did list from deviceIds is sent under the key roomDeviceList, not deviceIds.
      mobBaseRes
         .addBody("targetRoomId", targetRoomId)
         .addBody("roomDeviceList", deviceIds)
      // handleResult yields the payload as Any.
      return mobBaseRes.post2(MoveRoomDeviceType()).compose(ResponseTransformer2.handleResult())
   }

   /**
    * Posts did, type and the subDevMacs array as body fields in one builder chain.
    */
   fun zigBeeConnect(
      did: String, type: String, subDevMacs: JSONArray
   ): Observable<Any> {
      // Sends domain "app", not "app-home". post() unwraps MimemexHttpResponse<Any>.
      return MimemexCloudClient.Builder("api/device/open-api/v1/devConnectGateway")
         .addHeader("domain", "app")
         .addBody("did", did)
         .addBody("type", type)
         .addBody("subDevMacs", subDevMacs)
         .post(ZigBeeConnectType())
   }

   /**
    * 获取所有房间类型
    */
   fun roomTypes(): Observable<List<RoomType>> {
      // Takes no query or body fields, and handleResult yields List<RoomType>.
      val mobBaseRes =
         MimemexCloudClient.Builder("/api/smarthome/web/family/room/types").addHeader("domain", "app-home")
      return mobBaseRes.get2(RoomTypesType()).compose(ResponseTransformer2.handleResult())
   }

   /**
    * 查询房间设备
    */
   fun aggregationList(familyId: String): Observable<RoomAggregation> {
      val mobBaseRes =
         MimemexCloudClient.Builder("/api/smarthome/web/family/v1/room/aggregation/list")
            .addHeader("domain", "app-home")
      // familyId travels as a query parameter, and handleResult below yields a single
      // RoomAggregation.
      mobBaseRes.addQuery("familyId", familyId)
      return mobBaseRes.get2(AggregationListType()).compose(ResponseTransformer2.handleResult())
   }

   /**
    * 绑定房间
    */
   fun deviceBindRoom(
      did: String,
      familyId: String,
      deviceName: String,
      roomId: Int?,
      roomName: String,
      roomType: Int
   ): Observable<Any> {
      // roomId is nullable and is passed to addBody as is, alongside roomName and roomType.
      val mobBaseRes =
         MimemexCloudClient.Builder("/api/smarthome/web/family/v1/room/device/relation/create").addHeader("domain", "app-home")
      mobBaseRes
         .addBody("did", did)
         .addBody("familyId", familyId)
         .addBody("deviceName", deviceName)
         .addBody("roomId", roomId)
         .addBody("roomName", roomName)
         .addBody("roomType", roomType)
      // handleResult yields the payload as Any.
      return mobBaseRes.post2(DeviceBindRoomType()).compose(ResponseTransformer2.handleResult())
   }

   /**
    * 发现新设备
    */
   fun deviceToAdds(familyId: String): Observable<List<DeviceToAddInfo>> {
      val mobBaseRes =
         MimemexCloudClient.Builder("/api/smarthome/web/device/toadds").addHeader("domain", "app-home")
      // familyId travels as a query parameter here, while deviceToAddIgnore posts it in the body.
      mobBaseRes.addQuery("familyId", familyId)
      // handleResult yields List<DeviceToAddInfo>.
      return mobBaseRes.get2(DeviceToAddsType()).compose(ResponseTransformer2.handleResult())
   }

   fun deviceToAddIgnore(familyId: String): Observable<Any> {
      val mobBaseRes =
         MimemexCloudClient.Builder("/api/smarthome/web/device/toadd/ignore").addHeader("domain", "app-home")
      // The ignore request carries only familyId, so it applies per family rather than per device.
      mobBaseRes.addBody("familyId", familyId)
      return mobBaseRes.post2(DeviceToAddIgnoreType()).compose(ResponseTransformer2.handleResult())
   }

   /**
    * 获取订单列表
    */
   fun getOrderList(): Observable<List<DeviceToAddInfo>> {
      // Takes no parameters. OrderListType uses the same DeviceToAddInfo items as deviceToAdds.
      val mobBaseRes =
         MimemexCloudClient.Builder("/api/smarthome/web/device/latest/order/list").addHeader("domain", "app-home")
      return mobBaseRes.get2(OrderListType()).compose(ResponseTransformer2.handleResult())
   }

   /**
    * 待分配设备列表保存
    */
   fun saveRoom(entity: AssignRoomSaveEntity): Observable<Any> {
      // The JSON Content-type header goes with isOnlyBody below, which hands over the whole entity
      // instead of separate addBody fields.
      val mobBaseRes = MimemexCloudClient.Builder("/api/smarthome/web/multi/family/room/device/relation/batch/create")
         .addHeader("domain", "app-home")
         .addHeader("Content-type", "application/json;charset=UTF-8")
      // handleResult yields the payload as Any.
      return mobBaseRes.isOnlyBody(entity).post2(SaveRoomType()).compose(ResponseTransformer2.handleResult())
   }

   /**
    * 保存wifi信息
    * @param familyId 家庭ID
    * @param wifiName 当前连接 WIFI 名称
    * @param wifiPassword 当前连接 WIFI 密码
    */
   fun saveWifiPwd(
      familyId: Long, wifiName: String, wifiPassword: String
   ): Observable<Any> {
      val mobBaseRes =
         MimemexCloudClient.Builder("/api/smarthome/web/multi/family/config/network/wifi/save").addHeader("domain", "app-home")
      // wifiName is sent as ssid and wifiPassword as pwdEncrypted, each exactly as passed in.
      // secretGroup is a fixed string for every call.
      mobBaseRes.addBody("familyId", familyId)
         .addBody("ssid", wifiName)
         .addBody("pwdEncrypted", wifiPassword)
         .addBody("secretGroup", "A004")
      return mobBaseRes.post2(SaveWifiPwdType()).compose(ResponseTransformer2.handleResult())
   }

   /**
    * 获取wifi信息
    * @param familyId 家庭ID
    */
   fun getWifiPwdList(familyId: Long): Observable<List<WifiInfo>> {
      val mobBaseRes =
         MimemexCloudClient.Builder("/api/smarthome/web/multi/family/config/network/wifi/list").addHeader("domain", "app-home")
      mobBaseRes.addQuery("familyId", familyId)
      // familyId is the only query parameter, and handleResult yields List<WifiInfo>.
      return mobBaseRes.get2(WifiPwdListType()).compose(ResponseTransformer2.handleResult())
   }

   /**
    * 保存设备SKU信息
    */
   fun saveDeviceSkuInfo(
      skuEntity: List<SkuSaveInfoEntity>, onNext: Consumer<Any>,
      onError: Consumer<Throwable>
   ): Disposable {
      // The whole skuEntity list becomes the JSON body through isOnlyBody. Any error in the chain
      // reaches onError.
      val body = MimemexCloudClient.Builder("/api/vhome-device/open-api/v1/inner/sku/saveDeviceSkuInfoRelations")
         .addHeader("domain", "app-home")
         .addHeader("Content-type", "application/json;charset=UTF-8")
      return body.isOnlyBody(skuEntity).post2(SaveDeviceSkuInfoType())
         .compose(ResponseTransformer2.handleResult())
         .subscribe(onNext, onError)
   }

   /**
    * 获取设备老名称
    */
   fun getDeviceOldName(
      didList: List<String>, onNext: Consumer<List<DeviceOldNameBean>>,
      onError: Consumer<Throwable>
   ): Disposable {
      val body = MimemexCloudClient.Builder("api/vhome-device/open-api/v1/inner/deviceOldName/getByDids")
         .addHeader("domain", "app-home")
         .addHeader("Content-type", "application/json;charset=UTF-8")
      // didList is set as the body in its own statement, and it must be on the builder before
      // post2 builds the request.
      body.isOnlyBody(didList)
      // handleListResult yields List<DeviceOldNameBean> for onNext.
      return body.post2(DeviceOldNameType())
         .compose(ResponseTransformer2.handleListResult())
         .subscribe(onNext, onError)
   }

   /**
    * 获取设备信息
    */
   fun getProductSeriesInfo(
      models: List<String>,
      onNext: Consumer<List<ProductSeriesInfoBean>>,
      onError: Consumer<Throwable>
   ): Disposable {
      // Uses domain device-home, and ResponseTransformer rather than ResponseTransformer2, because
      // ProductSeriesInfoType is a plain MimemexHttpResponse. onTerminateDetach drops the references
      // to onNext and onError once the stream ends or is disposed.
      val body = MimemexCloudClient.Builder("api/product/open-api/v1/outer/getProductSeriesInfo")
         .addHeader("domain", "device-home")
         .addHeader("Content-type", "application/json;charset=UTF-8")
      // Unlike the other callback methods, models is added with addBody under the key "models"
      // rather than through isOnlyBody.
      body.addBody("models", models)
      return body.post2(ProductSeriesInfoType())
            .compose(ResponseTransformer.handleListResult())
            .onTerminateDetach()
            .subscribe(onNext, onError)
   }

   /**
    * 获取当前网关曾经绑定设备的列表
    */
   fun getHistoryMeshDevice(
      did: Long,
      count: Int,
      onNext: Consumer<List<MultiSubConfingInfo>>, onError: Consumer<Throwable>
   ): Disposable {
      // did and count go in the query exactly as passed, with no bound checked on count here.
      val body =
         MimemexCloudClient.Builder("api/device/open-api/v1/inner/subBatchBindReport/listHistoryByGatewayDid")
            .addQuery("did", did)
            .addQuery("count", count)
            .addHeader("domain", "app-home")
      // handleListResult yields List<MultiSubConfingInfo> for onNext.
      return body.get2(HistoryMeshDeviceType())
            .compose(ResponseTransformer2.handleListResult())
            .subscribe(onNext, onError)
   }

   /**
    * 修改语音配置
    */
   @Throws(JSONException::class)
   fun changeVoiceConfig(
      token: String, did: String, familyId: String, itemName: String,
      itemValue: String
   ): Observable<MobBaseRes<Boolean>> {
      // configList always holds exactly one object. Example: itemName "a" and itemValue "b" give
      // [{"itemName":"a","itemValue":"b"}].
      val configList = JSONArray()
      val jsonObjectConfig = JSONObject()
      // JSONObject.put is declared to throw JSONException, which is why the method carries
      // @Throws.
      jsonObjectConfig.put("itemName", itemName)
      jsonObjectConfig.put("itemValue", itemValue)
      // put(0, …) on the empty array fills its first slot.
      configList.put(0, jsonObjectConfig)
      // token travels in the authorization_v1 header, not the query, and the domain is set through
      // addDomain. Of the two observeOn calls, the later one decides, so results reach subscribers
      // on the main thread.
      return MimemexCloudClient.Builder("/api/smarthome/serve/voice/assistant/config/update")
            .addHeader("authorization_v1", token)
            .addHeader("Content-Type", "application/json;charset=UTF-8")
            .addDomain("app-home")
            .addBody("did", did)
            .addBody("familyId", familyId)
            .addBody("configList", configList)
            .post2(ChangeVoiceConfigType())
            .observeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
   }

   /**
    * 获取语音配置
    */
   fun getVoiceConfig(token: String, did: String): Observable<MobBaseRes<JSONObject>> {
      // No transformer is applied, so callers receive the full MobBaseRes<JSONObject> and must
      // check it themselves.
      val body =
         MimemexCloudClient.Builder("/api/smarthome/serve/voice/assistant/configs")
            .addHeader("authorization_v1", token)
            .addHeader("Content-Type", "application/json;charset=UTF-8")
            .addDomain("app-home")
            .addQuery("did", did)
      // This uses the same io-then-main observeOn pair as changeVoiceConfig, and only the
      // main-thread switch affects subscribers.
      return body.get2(VoiceConfigType())
            .observeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
   }

   /**
    * 获取支持语音配置的设备
    */
   fun getVoiceConfigDevices(token: String, familyId: String): Observable<MobBaseRes<List<VoiceConfigDevice>>> {
      val body =
         MimemexCloudClient.Builder("/api/smarthome/web/multi/family/voice/settings/devices")
            .addHeader("authorization_v1", token)
            .addHeader("Content-Type", "application/json;charset=UTF-8")
            .addDomain("app-home")
            .addQuery("familyId", familyId)
      // The full MobBaseRes<List<VoiceConfigDevice>> is returned unconverted.
      return body.get2(VoiceConfigDevicesType())
            .observeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
   }

   /**
    * 上传 IotId
    */
   fun uploadIotId(token: String, did: String, iotId: String): Observable<MobBaseRes<Any>> {
      // token travels in the authorization_v1 header, and did and iotId travel in the body.
      val body =
         MimemexCloudClient.Builder("api/media/open-api/v1/inner/alilv/uploadIotId")
            .addHeader("authorization_v1", token)
            .addHeader("Content-Type", "application/json;charset=UTF-8")
            .addDomain("app-home")
            .addBody("did", did)
            .addBody("iotId", iotId)
      // The whole MobBaseRes<Any> is returned, and delivery ends on the main thread.
      return body.post2(UploadIotIdType())
            .observeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
   }

   /**
    * 根据设备 did 获取 token 信息
    */
   fun getTokensByDeviceId(token: String, did: String): Observable<MobBaseRes<LVDeviceInfo>> {
      val body =
         MimemexCloudClient.Builder("api/media/open-api/v1/inner/alilv/getTokensByDeviceId")
            .addHeader("authorization_v1", token)
            .addHeader("Content-Type", "application/json;charset=UTF-8")
            .addDomain("app-home")
            .addQuery("did", did)
      // did is the only query parameter, and the full MobBaseRes<LVDeviceInfo> comes back
      // unconverted.
      return body.get2(TokensByDeviceIdType())
            .observeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
   }

   /**
    * 获取默认配网房间配置信息
    */
   fun getDeviceDefaultRoom(): Observable<DeviceDefaultRoomBean> {
      // Unlike the voice calls above, no token header or query parameter is added here.
      val body = MimemexCloudClient.Builder("api/smarthome/web/multi/family/settings/devices/default_assign_rooms")
         .addHeader("Content-Type", "application/json;charset=UTF-8")
         .addDomain("app-home")
      // handleListResult turns the MobBaseRes into a DeviceDefaultRoomBean, as the return type
      // shows, and delivery ends on the main thread.
      return body.get2(DeviceDefaultRoomType())
            .compose(ResponseTransformer2.handleListResult())
            .observeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
   }

   /**
    * 获取房间模版配置信息
    */
   fun getRoomTemplates(): Observable<RoomTemplate> {
      val body = MimemexCloudClient.Builder("api/smarthome/web/multi/family/settings/room_type/templates")
         .addHeader("Content-Type", "application/json;charset=UTF-8")
         .addDomain("app-home")
      // handleListResult yields a single RoomTemplate here, as the return type shows.
      return body.get2(RoomTemplatesType())
            .compose(ResponseTransformer2.handleListResult())
            .observeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
   }

   /**
    * 获取推荐房间名称
    * @param familyId 家庭 ID
    * @param roomName 房间名称
    * @param floor 楼层信息
    */
   fun getSuggestRoomName(
      familyId: Long, roomName: String, floor: Int?
   ): Observable<SuggestRoomNameBean> {
      val body =
         MimemexCloudClient.Builder("api/smarthome/web/multi/family/room/name/suggest")
            .addHeader("Content-Type", "application/json;charset=UTF-8")
            .addDomain("app-home")
      // floor may be null and is passed to addBody as is.
      body
         .addBody("familyId", familyId)
         .addBody("roomName", roomName)
         .addBody("floor", floor)
      // handleResult yields one SuggestRoomNameBean, delivered on the main thread.
      return body.post2(SuggestRoomNameType())
            .compose(ResponseTransformer2.handleResult())
            .observeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
   }

   /**
    * 查询组灯的子设备
    */
   fun getLightGroupDevices(
      familyId: Long,
      groupId: String
   ): Observable<List<DeviceInfo>> {
      // familyId and groupId both travel as query parameters.
      val body =
         MimemexCloudClient.Builder("api/smarthome/web/multi/family/light/group/sub/devices")
            .addHeader("Content-Type", "application/json;charset=UTF-8")
            .addDomain("app-home")
            .addQuery("familyId", familyId)
            .addQuery("groupId", groupId)
      // handleResult yields List<DeviceInfo>, delivered on the main thread.
      return body.get2(LightGroupDevicesType())
            .compose(ResponseTransformer2.handleResult())
            .observeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
   }

}
