/*
 * Holds the answer to an update check: an error id and a list of per-product results, each with
 * code, message, url, change logs, metadata and the offered update packages. Metadata sits at two
 * levels, once per result and once per package, each in its own MetaDataBean. The getters for
 * update packages and for both metadata fields create and store an empty object when the field is
 * null, so callers can chain on them. getResult and the string getters return null as is. Fields
 * are public, so they can also be filled without the setters.
 */
package com.quavador.libbase.export.bean;

import java.util.List;

public class CheckUpdateResultBean {

    public String errId;
    /**
     * Can be null; getResult hands it back unchanged, so callers must check it before looping.
     */
    public List<ResultBean> result;

    public String getErrId() {
        return errId;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setErrId(String errId) {
        this.errId = errId;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        public String changeLogs;
        public String code;
        public MetaDataBean metaData;
        public String msg;
        public String url;
        public String productId;
        public List<UpdatePackagesBean> updatePackages;

        public String getProductId() {
            return productId;
        }

        /** The packages (duicore or custom resources) the cloud offers for this product; empty when none. */
        public List<UpdatePackagesBean> getUpdatePackages() {
            // Stores the new list in the field, so items added to the returned list stay with this
            // result.
            if (updatePackages == null) {
                updatePackages = new java.util.ArrayList<>();
            }
            return updatePackages;
        }

        /** One update package: its type ("duicore"/"custom"), target version, download url, change log and metadata. */
        public static class UpdatePackagesBean {
            public String type;
            public String targetVersion;
            public String url;
            public String changeLogs;
            /**
             * Separate from ResultBean's own metaData; reading one never fills the other.
             */
            public MetaDataBean metaData;

            public String getType() {
                return type;
            }

            public String getTargetVersion() {
                return targetVersion;
            }

            public String getUrl() {
                return url;
            }

            public String getChangeLogs() {
                return changeLogs;
            }

            /**
             * Named differently from ResultBean.getMetaData but works the same way: a missing
             * value becomes a new, all-default MetaDataBean kept in the field.
             */
            public MetaDataBean getMetaDataBean() {
                if (metaData == null) {
                    metaData = new MetaDataBean();
                }
                return metaData;
            }
        }

        public String getChangeLogs() {
            return changeLogs;
        }

        public String getCode() {
            return code;
        }

        public MetaDataBean getMetaData() {
            // Returns an empty bean, not null, when no metadata was set; its strings are null and
            // its numbers 0.
            if (metaData == null){
                metaData = new MetaDataBean();
            }
            return metaData;
        }

        public String getMsg() {
            return msg;
        }

        public String getUrl() {
            return url;
        }

        public void setChangeLogs(String changeLogs) {
            this.changeLogs = changeLogs;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * Passing null here is undone by the next getMetaData call, which replaces it with an
         * empty bean.
         */
        public void setMetaData(MetaDataBean metaData) {
            this.metaData = metaData;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public static class MetaDataBean {

            public long packageSize;
            public int date;
            public String md5;
            public String packageType;
            public String platform;
            public String ddsProtocol;
            public String version;
            /** MD5 of the package the download is checked against; empty for none. */
            public String digest;

            /**
             * There is no setter for digest, so it is set only by writing the public field.
             */
            public String getDigest() {
                return digest;
            }


            public int getDate() {
                return date;
            }

            public String getDdsProtocol() {
                return ddsProtocol;
            }

            public String getMd5() {
                return md5;
            }

            public long getPackageSize() {
                return packageSize;
            }

            public String getPackageType() {
                return packageType;
            }

            public String getPlatform() {
                return platform;
            }

            public String getVersion() {
                return version;
            }

            public void setDate(int date) {
                this.date = date;
            }

            public void setDdsProtocol(String ddsProtocol) {
                this.ddsProtocol = ddsProtocol;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public void setPackageSize(long packageSize) {
                this.packageSize = packageSize;
            }

            public void setPackageType(String packageType) {
                this.packageType = packageType;
            }

            public void setPlatform(String platform) {
                this.platform = platform;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            @Override
            public String toString() {
                // Lists every field except digest; strings are quoted, so a missing one prints as
                // 'null', e.g. {packageSize=0, date=0, md5='null', ...}.
                final StringBuilder sb = new StringBuilder("{");
                sb.append("packageSize=").append(packageSize);
                sb.append(", date=").append(date);
                sb.append(", md5='").append(md5).append('\'');
                sb.append(", packageType='").append(packageType).append('\'');
                sb.append(", platform='").append(platform).append('\'');
                sb.append(", ddsProtocol='").append(ddsProtocol).append('\'');
                sb.append(", version='").append(version).append('\'');
                sb.append('}');
                return sb.toString();
            }
        }


    }
}
