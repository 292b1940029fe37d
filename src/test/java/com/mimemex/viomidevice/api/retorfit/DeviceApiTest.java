/*
 * Checks that the device cloud client asks for the published versions of the four agreement types
 * in one call, and that ResponseTransformer.handleResult unwraps the answer into ProtocolMessage
 * objects. The stub answers each requested type t with protocolId t00 and versionId 10 + t, so
 * type 2 comes back with versionId 12. The test then reads the last recorded call for its query
 * and headers.
 */
package com.mimemex.viomidevice.api.retorfit;

import static org.junit.Assert.assertEquals;

import com.blankj.utilcode.util.Utils;
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer;
import com.mimemex.iot.bean.ENV;
import com.mimemex.iot.utils.ViotConstants;
import com.mimemex.viomidevice.model.bean.ProtocolMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cloud.CloudStub;
import support.AppBridge;
import support.Host;

/** The device part's cloud client: the published versions of the agreements, asked for as the start does. */
@RunWith(RobolectricTestRunner.class)
public class DeviceApiTest {

    @Test
    public void fetchesThePublishedAgreementVersionsWithTheUsersToken() {
        Utils.init(RuntimeEnvironment.getApplication());
        CloudStub cloud = Host.useCloudStub();
        ViotConstants.HTTP_ENV = ENV.ENV_DEV;
        // The header checks at the end rest on this token: "Token" carries it as given, and
        // "V-d-user-id" carries "u-tok-proto".
        AppBridge.install("tok-proto");
        // each asked type is answered with version 10 + type
        cloud.on("/vstore-api/mall-cms/open-api/v1/protocol/publishedId/type", c -> {
            StringBuilder out = new StringBuilder();
            for (String t : c.query.get("types").split(",")) {
                out.append(out.length() == 0 ? "" : ",").append("{\"protocolId\":").append(t).append("00,\"type\":").append(t)
                        .append(",\"versionId\":").append(10 + Integer.parseInt(t)).append('}');
            }
            return CloudStub.ok("[" + out + "]");
        });

        // The expected query "1,2,3,4" shows these constants join as 1 to 4 in this order, so
        // element 1 of the reply is USER_PRO with versionId 12.
        String types = ProtocolMessage.PRIVATE_PRO + "," + ProtocolMessage.USER_PRO + "," + ProtocolMessage.THIRD_PARTY_SHARE_PRO
                + "," + ProtocolMessage.PERSONAL_INFORMATION_COLLECTION_PRO;
        List<ProtocolMessage> got = DeviceApi.getService().protocolUpdateMessage(types)
                .compose(ResponseTransformer.handleResult()).blockingFirst();

        assertEquals(4, got.size());
        assertEquals(ProtocolMessage.USER_PRO, got.get(1).getType());
        assertEquals(12, got.get(1).getVersionId());
        // The last recorded call is the one made by this request, since no other call follows it.
        CloudStub.Call call = cloud.calls().get(cloud.calls().size() - 1);
        assertEquals("1,2,3,4", call.query.get("types"));
        assertEquals("tok-proto", call.headers.get("Token").get(0));
        assertEquals("u-tok-proto", call.headers.get("V-d-user-id").get(0));
    }
}
