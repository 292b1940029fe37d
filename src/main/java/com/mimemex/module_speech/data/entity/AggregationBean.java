/*
 * Parcelable holder for a scene list and a list of room-to-scene links. Only the scene list goes
 * through a parcel; the relation list and each relation's scene ids are set through setters and
 * come back null on an object rebuilt from a parcel.
 */
package com.mimemex.module_speech.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.mimemex.devicelib.bean.Scene;

import java.util.List;

public class AggregationBean implements Parcelable {
    private List<Scene> sceneInfoList;
    /**
     * Set only through the setter; not part of the parcel form.
     */
    private List<SceneRoomRelationList> sceneRoomRelationList;

    /**
     * Reads only the typed scene list, matching writeToParcel; reading more here without writing
     * it there would shift the parcel.
     */
    protected AggregationBean(Parcel in) {
        sceneInfoList = in.createTypedArrayList(Scene.CREATOR);
    }

    /**
     * Used by Parcel readers such as createTypedArrayList to rebuild instances; newArray only
     * allocates empty slots.
     */
    public static final Creator<AggregationBean> CREATOR = new Creator<AggregationBean>() {
        @Override
        public AggregationBean createFromParcel(Parcel in) {
            return new AggregationBean(in);
        }

        @Override
        public AggregationBean[] newArray(int size) {
            return new AggregationBean[size];
        }
    };

    public void setSceneRoomRelationList(List<SceneRoomRelationList> sceneRoomRelationList) {
        this.sceneRoomRelationList = sceneRoomRelationList;
    }

    public List<SceneRoomRelationList> getSceneRoomRelationList() {
        return sceneRoomRelationList;
    }

    public void setSceneInfoList(List<Scene> sceneInfoList) {
        this.sceneInfoList = sceneInfoList;
    }

    public List<Scene> getSceneInfoList() {
        return sceneInfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(sceneInfoList);
    }

    /**
     * One room id with the ids of scenes tied to it; only roomId is parcelled.
     */
    public static class SceneRoomRelationList implements Parcelable {
        private long roomId;
        private List<Integer> sceneIds;

        /**
         * This single long read mirrors the single writeLong in writeToParcel.
         */
        protected SceneRoomRelationList(Parcel in) {
            roomId = in.readLong();
        }

        public static final Creator<SceneRoomRelationList> CREATOR = new Creator<SceneRoomRelationList>() {
            @Override
            public SceneRoomRelationList createFromParcel(Parcel in) {
                return new SceneRoomRelationList(in);
            }

            @Override
            public SceneRoomRelationList[] newArray(int size) {
                return new SceneRoomRelationList[size];
            }
        };

        public void setRoomId(long roomId) {
            this.roomId = roomId;
        }

        public long getRoomId() {
            return roomId;
        }

        public void setSceneIds(List<Integer> sceneIds) {
            this.sceneIds = sceneIds;
        }

        public List<Integer> getSceneIds() {
            return sceneIds;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeLong(roomId);
        }
    }
}
