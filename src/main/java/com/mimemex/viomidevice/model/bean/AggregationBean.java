/*
 * Carries two lists between Android components as a Parcelable: scene objects and, for each room,
 * the ids of the scenes tied to that room. The outer class writes its scene list and then its room
 * relations, and its Parcel constructor reads them back in that same order. Each
 * SceneRoomRelationList entry is written and rebuilt by its own CREATOR. The only declared
 * constructor reads a Parcel, so the setters are the way to replace either list afterward.
 */
package com.mimemex.viomidevice.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.mimemex.devicelib.bean.Scene;

import java.util.List;

public class AggregationBean implements Parcelable{
    private List<SceneRoomRelationList> sceneRoomRelationList;
    private List<Scene> sceneInfoList;

    protected AggregationBean(Parcel in) {
        // Read order must match writeToParcel below, scenes first and then room relations;
        // swapping one side would hand scene bytes to the relation CREATOR.
        sceneInfoList = in.createTypedArrayList(Scene.CREATOR);
        sceneRoomRelationList = in.createTypedArrayList(SceneRoomRelationList.CREATOR);
    }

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
    public void writeToParcel(Parcel dest, int flags) {
        // Typed lists store no class names, so the reader must use the matching CREATOR in this
        // same order.
        dest.writeTypedList(sceneInfoList);
        dest.writeTypedList(sceneRoomRelationList);
    }

    public static class SceneRoomRelationList implements Parcelable{
        private long roomId;
        private List<Integer> sceneIds;

        /**
         * Must mirror this class's writeToParcel: one long, read first, then the scene id list.
         */
        protected SceneRoomRelationList(Parcel in) {
            roomId = in.readLong();
            // writeList stores each element with a type tag, so Integer's class loader is enough
            // to rebuild them as boxed Integers.
            sceneIds = in.readArrayList(Integer.class.getClassLoader());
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
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(roomId);
            dest.writeList(sceneIds);
        }
    }
}
