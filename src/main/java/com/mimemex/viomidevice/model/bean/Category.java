package com.mimemex.viomidevice.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Device catalogs from findCatalogs: every catalog, and the partitions (rooms) each listing the
 * catalogs found there. Partitions are cached to a file, so they are Serializable.
 */
public class Category implements Serializable {

    private List<CatalogInfo> catalogInfoDtos;
    private List<PartitionWithCatalogsDtos> partitionWithCatalogsDtos;

    public List<CatalogInfo> getCatalogInfoDtos() {
        return catalogInfoDtos;
    }

    public void setCatalogInfoDtos(List<CatalogInfo> catalogInfoDtos) {
        this.catalogInfoDtos = catalogInfoDtos;
    }

    public List<PartitionWithCatalogsDtos> getPartitionWithCatalogsDtos() {
        return partitionWithCatalogsDtos;
    }

    public void setPartitionWithCatalogsDtos(List<PartitionWithCatalogsDtos> partitionWithCatalogsDtos) {
        this.partitionWithCatalogsDtos = partitionWithCatalogsDtos;
    }

    /** One partition (room) and the catalogs in it. */
    public static class PartitionWithCatalogsDtos implements Serializable {
        private String name;
        private List<CatalogInfo> catalogInfos;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CatalogInfo> getCatalogInfos() {
            return catalogInfos;
        }

        public void setCatalogInfos(List<CatalogInfo> catalogInfos) {
            this.catalogInfos = catalogInfos;
        }
    }

    /** One device catalog: its id (IotModel.catalogId points here), name, icon and shop link. */
    public static class CatalogInfo implements Serializable {
        private int id;
        private String catalogName;
        private String icon;
        private String buyLink;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public void setCatalogName(String catalogName) {
            this.catalogName = catalogName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getBuyLink() {
            return buyLink;
        }

        public void setBuyLink(String buyLink) {
            this.buyLink = buyLink;
        }
    }
}
