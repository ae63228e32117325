/*
 * Holds a list of package entries, each a named bundle with String ids, appraisal and side-effect
 * text, a total price and the goods it contains. DataBean and its nested GoodsPackListBean are
 * static nested classes that implement Serializable, so they can be created without an outer
 * instance and written with Java serialization. Beyond accessors and toString, the only logic is a
 * count of the package goods that treats a null list as empty.
 */
package com.garneno.pharmacyandgoodsmodule.goodsdetail;

import com.garneno.constantresmodule.constants.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsUnionCategoryInfoModel extends BaseModel<ArrayList<GoodsUnionCategoryInfoModel.DataBean>> {

    /**
     * Static and Serializable; every value reached from it, including the list held in
     * goodsPackList and its elements, must also be serializable for Java serialization to succeed.
     */
    public static class DataBean implements Serializable{

        /**
         * Ids are Strings, not numbers, so comparing them needs equals rather than ==.
         */
        private String packCid;
        private String packinfoId;
        private String packName;
        private String appraise;
        private String sideEffect;
        /**
         * A bare int whose values this class does not interpret.
         */
        private int isGoodConsult;
        /**
         * Stored as given; it is not recomputed from the prices of the goods in the package.
         */
        private double totalPrice;
        /**
         * Has accessors but is left out of toString.
         */
        private int source;

        private List<GoodsPackListBean> goodsPackList;

        /**
         * Returns 0 for a null list and the list size otherwise, so counting needs no null check
         * first.
         */
        public int getGoodsPackListBeanSize () {

            return goodsPackList==null ? 0:goodsPackList.size();
        }

        public String getPackinfoId () {
            return packinfoId;
        }

        public void setPackinfoId ( String packinfoId ) {
            this.packinfoId = packinfoId;
        }

        public String getPackCid () {
            return packCid;
        }

        public void setPackCid ( String packCid ) {
            this.packCid = packCid;
        }

        public int getSource () {
            return source;
        }

        public void setSource ( int source ) {
            this.source = source;
        }

        public String getPackName () {
            return packName;
        }

        public void setPackName ( String packName ) {
            this.packName = packName;
        }

        public String getAppraise () {
            return appraise;
        }

        public void setAppraise ( String appraise ) {
            this.appraise = appraise;
        }

        public String getSideEffect () {
            return sideEffect;
        }

        public void setSideEffect ( String sideEffect ) {
            this.sideEffect = sideEffect;
        }

        public double getTotalPrice () {
            return totalPrice;
        }

        public void setTotalPrice ( double totalPrice ) {
            this.totalPrice = totalPrice;
        }

        public int getIsGoodConsult () {
            return isGoodConsult;
        }

        public void setIsGoodConsult ( int isGoodConsult ) {
            this.isGoodConsult = isGoodConsult;
        }

        public List<GoodsPackListBean> getGoodsPackList () {
            return goodsPackList;
        }

        public void setGoodsPackList ( List<GoodsPackListBean> goodsPackList ) {
            this.goodsPackList = goodsPackList;
        }


        @Override
        public String toString () {
            // Prints every DataBean field except source.
            return "DataBean{" +
                   "packCid='" + packCid + '\'' +
                   ", packinfoId='" + packinfoId + '\'' +
                   ", packName='" + packName + '\'' +
                   ", appraise='" + appraise + '\'' +
                   ", sideEffect='" + sideEffect + '\'' +
                   ", isGoodConsult=" + isGoodConsult +
                   ", totalPrice=" + totalPrice +
                   ", goodsPackList=" + goodsPackList +
                   '}';
        }

        /**
         * One item in a package; static and Serializable like its parent, so it can be built and
         * serialized on its own.
         */
        public static class GoodsPackListBean implements Serializable{
            /**
             * packId, goodsBarcode, platformGoodsbn and manufacturer are typed Object, so any
             * value stored there must itself be serializable, or writing the object throws
             * NotSerializableException.
             */
            private Object packId;
            /**
             * Same-named field as on DataBean; nothing here checks that the two agree.
             */
            private String packinfoId;
            /**
             * An int here, while the package ids above are Strings.
             */
            private int goodsId;
            private int yesorno;
            private int num;
            private Object goodsBarcode;
            private Object platformGoodsbn;
            private String spec;
            private Object manufacturer;
            private String goodsName;
            private String smallPic;
            private double price;
            /**
             * isPrescription, isPrescribed and isEphedrine are plain ints; this class gives their
             * values no meaning.
             */
            private int isPrescription;
            private int isPrescribed;
            private int isEphedrine;
            private int isNewDrugs;//是否新特药

            public Object getPackId () {
                return packId;
            }

            public void setPackId ( Object packId ) {
                this.packId = packId;
            }

            public String getPackinfoId () {
                return packinfoId;
            }

            public void setPackinfoId ( String packinfoId ) {
                this.packinfoId = packinfoId;
            }

            public int getGoodsId () {
                return goodsId;
            }

            public void setGoodsId ( int goodsId ) {
                this.goodsId = goodsId;
            }

            public int getYesorno () {
                return yesorno;
            }

            public void setYesorno ( int yesorno ) {
                this.yesorno = yesorno;
            }

            public int getNum () {
                return num;
            }

            public void setNum ( int num ) {
                this.num = num;
            }

            public Object getGoodsBarcode () {
                return goodsBarcode;
            }

            public void setGoodsBarcode ( Object goodsBarcode ) {
                this.goodsBarcode = goodsBarcode;
            }

            public Object getPlatformGoodsbn () {
                return platformGoodsbn;
            }

            public void setPlatformGoodsbn ( Object platformGoodsbn ) {
                this.platformGoodsbn = platformGoodsbn;
            }

            public String getSpec () {
                return spec;
            }

            public void setSpec ( String spec ) {
                this.spec = spec;
            }

            public Object getManufacturer () {
                return manufacturer;
            }

            public void setManufacturer ( Object manufacturer ) {
                this.manufacturer = manufacturer;
            }

            public String getGoodsName () {
                return goodsName;
            }

            public void setGoodsName ( String goodsName ) {
                this.goodsName = goodsName;
            }

            public String getSmallPic () {
                return smallPic;
            }

            public void setSmallPic ( String smallPic ) {
                this.smallPic = smallPic;
            }

            public double getPrice () {
                return price;
            }

            public void setPrice ( double price ) {
                this.price = price;
            }

            public int getIsPrescription () {
                return isPrescription;
            }

            public void setIsPrescription ( int isPrescription ) {
                this.isPrescription = isPrescription;
            }

            public int getIsPrescribed () {
                return isPrescribed;
            }

            public void setIsPrescribed ( int isPrescribed ) {
                this.isPrescribed = isPrescribed;
            }

            public int getIsEphedrine () {
                return isEphedrine;
            }

            public void setIsEphedrine ( int isEphedrine ) {
                this.isEphedrine = isEphedrine;
            }

            public int getIsNewDrugs () {
                return isNewDrugs;
            }

            public void setIsNewDrugs ( int isNewDrugs ) {
                this.isNewDrugs = isNewDrugs;
            }

            @Override
            public String toString () {
                // Prints seven fields under the prefix GoodsPack; packId, packinfoId, yesorno, the
                // Object-typed fields, isPrescribed, isEphedrine and isNewDrugs are left out.
                return "GoodsPack{" +
                       "goodsId=" + goodsId +
                       ", goodsName='" + goodsName + '\'' +
                       ", spec='" + spec + '\'' +
                       ", isPrescription=" + isPrescription +
                       ", price=" + price +
                       ", num=" + num +
                       ", smallPic='" + smallPic + '\'' +
                       '}';
            }
        }
    }



}
