/*
 * Packages one upload record. A caller fills a Builder through chained setters, then create hands
 * the builder to the constructor, which copies its five fields. Both classes keep those fields
 * public, so they can still be changed after create.
 */
package com.quavador.libcomm.bean.upload;

/**
 * 上传的数据
 */
public class UploadBean {

    public String modelName;
    public byte[] data;
    public String input;
    public String output;
    public String extraInfo;

    public UploadBean(Builder builder) {
        this.modelName = builder.modelName;
        // Only the array reference is copied, so the bean and the builder share one byte array,
        // and writes through either show in both.
        this.data = builder.data;
        this.input = builder.input;
        this.output = builder.output;
        this.extraInfo = builder.extraInfo;
    }

    public byte[] getData() {
        return data;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getInput() {
        return input;
    }

    public String getModelName() {
        return modelName;
    }

    public String getOutput() {
        return output;
    }

    @Override
    public String toString() {
        // Reports data by its length rather than its bytes, with a null array shown as 0.
        return "UploadBean{" +
                "modelName='" + modelName + '\'' +
                ", dataLength=" + (data == null ? 0 : data.length) +
                ", input='" + input + '\'' +
                ", output='" + output + '\'' +
                ", extraInfo='" + extraInfo + '\'' +
                '}';
    }

    public static class Builder {
        public String modelName;
        public byte[] data;
        public String input;
        public String output;
        public String extraInfo;

        public Builder() {
            //do nth
        }

        /**
         * Each call makes a new UploadBean from the builder's current fields, so one builder can
         * yield several beans that share the same data array.
         */
        public UploadBean create() {
            return new UploadBean(this);
        }

        public byte[] getData() {
            return data;
        }

        public String getExtraInfo() {
            return extraInfo;
        }

        public String getInput() {
            return input;
        }

        public String getModelName() {
            return modelName;
        }

        public String getOutput() {
            return output;
        }

        /**
         * Returns this so calls chain, e.g. new
         * Builder().setModelName(UploadConstant.MODEL_LOCAL_ASR).setData(bytes).create().
         */
        public Builder setData(byte[] data) {
            this.data = data;
            return this;
        }

        public Builder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Builder setInput(String input) {
            this.input = input;
            return this;
        }

        public Builder setModelName(String modelName) {
            this.modelName = modelName;
            return this;
        }

        public Builder setOutput(String output) {
            this.output = output;
            return this;
        }

    }
}
