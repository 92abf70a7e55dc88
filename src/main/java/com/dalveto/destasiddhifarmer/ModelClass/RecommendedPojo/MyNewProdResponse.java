package com.dalveto.destasiddhifarmer.ModelClass.RecommendedPojo;

import com.dalveto.destasiddhifarmer.ModelClass.Fertilizer;
import com.dalveto.destasiddhifarmer.ModelClass.Seed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to getrecomendedproducts: the recommended products by category, and a sign-up rewards text
 * that is shown in a dialog on every load where it is non-empty.
 */
public class MyNewProdResponse {

    @SerializedName("rewards")
    @Expose
    private String rewards;
    /**
     * The product sections. The caller reads it without a null check, so a successful reply must
     * carry it.
     */
    @SerializedName("products")
    @Expose
    private Products products;

    public String getRewards() {
        return rewards;
    }

    public void setRewards(String rewards) {
        this.rewards = rewards;
    }

    public Products getProducts() {
        return products;
    }

    public void setProducts(Products products) {
        this.products = products;
    }

    /**
     * Product lists per category. Each list is null when its key is absent, which hides that
     * section just like an empty list. Agricultural equipments are shown by the Seed adapter, and
     * new and allied products by the PlantGrowthRegulatorsPGRs adapters, so those lists use those
     * element types.
     */
    public static class Products {

        @SerializedName("pesticides")
        @Expose
        private List<Pesticide> pesticides;
        @SerializedName("plant_growth_regulators_pgrs")
        @Expose
        private List<PlantGrowthRegulatorsPGRs> plantGrowthRegulatorsPGRs;
        @SerializedName("seeds")
        @Expose
        private List<Seed> seeds;
        @SerializedName("fertilizers")
        @Expose
        private List<Fertilizer> fertilizers;
        @SerializedName("agricultural_equipments")
        @Expose
        private List<Seed> agriculturalEquipments;
        @SerializedName("new_products")
        @Expose
        private List<PlantGrowthRegulatorsPGRs> newProducts;
        @SerializedName("allied_product")
        @Expose
        private List<PlantGrowthRegulatorsPGRs> alliedProduct;

        public List<Pesticide> getPesticides() {
            return pesticides;
        }

        public void setPesticides(List<Pesticide> pesticides) {
            this.pesticides = pesticides;
        }

        public List<PlantGrowthRegulatorsPGRs> getPlantGrowthRegulatorsPGRs() {
            return plantGrowthRegulatorsPGRs;
        }

        public void setPlantGrowthRegulatorsPGRs(List<PlantGrowthRegulatorsPGRs> plantGrowthRegulatorsPGRs) {
            this.plantGrowthRegulatorsPGRs = plantGrowthRegulatorsPGRs;
        }

        public List<Seed> getSeeds() {
            return seeds;
        }

        public void setSeeds(List<Seed> seeds) {
            this.seeds = seeds;
        }

        public List<Fertilizer> getFertilizers() {
            return fertilizers;
        }

        public void setFertilizers(List<Fertilizer> fertilizers) {
            this.fertilizers = fertilizers;
        }

        public List<Seed> getAgriculturalEquipments() {
            return agriculturalEquipments;
        }

        public void setAgriculturalEquipments(List<Seed> agriculturalEquipments) {
            this.agriculturalEquipments = agriculturalEquipments;
        }

        public List<PlantGrowthRegulatorsPGRs> getNewProducts() {
            return newProducts;
        }

        public void setNewProducts(List<PlantGrowthRegulatorsPGRs> newProducts) {
            this.newProducts = newProducts;
        }

        public List<PlantGrowthRegulatorsPGRs> getAlliedProduct() {
            return alliedProduct;
        }

        public void setAlliedProduct(List<PlantGrowthRegulatorsPGRs> alliedProduct) {
            this.alliedProduct = alliedProduct;
        }
    }
}
