/*
 * Declares the Retrofit endpoints for registering mesh sub-devices, allocating unicast addresses
 * and listing a family's meshes; each returns a Call of BaseResponse.
 */
package com.mimemex.confignetwork.http;

import com.mimemex.confignetwork.http.bean.MeshAddrInfo;
import com.mimemex.confignetwork.http.bean.RegistResult;
import com.mimemex.confignetwork.http.response.BaseResponse;
import com.mimemex.iot.bluetooth.sub.mesh.entity.MeshInfo;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IHttpApi {

    /**
     * The domain header makes RestApiInterceptor send this to the apphome host, and the
     * interceptor strips it before sending.
     */
    @Headers("domain:apphome")
    @POST("/api/device/open-api/v1/inner/mesh/registerSubDevs")
    Call<BaseResponse<List<RegistResult.SubDevsRegistResult>>> registerSubDevs(@Body RequestBody body);

    /**
     * Asks for count addresses of addrType in meshId; the result holds the allocated range.
     */
    @Headers("domain:apphome")
    @POST("/api/device/open-api/v1/inner/mesh/applyUnicastAddrs")
    Call<BaseResponse<MeshAddrInfo.MeshAddrResult>> getMeshAddrInfo(
            @Query("meshId") int meshId,
            @Query("addrType") String addrType,
            @Query("count") int count

    );

    /**
     * Lists the mesh configurations belonging to the given family id.
     */
    @Headers("domain:apphome")
    @GET("/api/device/open-api/v1/inner/mesh/listMeshConfig")
    Call<BaseResponse<List<MeshInfo.ResultBean>>> getFamilyMeshList(
            @Query("familyId") int familyId
    );

}
