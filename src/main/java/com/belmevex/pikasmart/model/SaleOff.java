/*
 * Wraps one Sale record of sale settings: an active flag, a price, start and end strings, a
 * cooldown number, and Android title, description, sale, link and button texts. It also declares
 * PercentSale, which pairs a premium value with a percent, both kept as strings. Every accessor in
 * both inner classes only reads or writes a single field, with no parsing or checks, so callers
 * convert the string values themselves.
 */
package com.belmevex.pikasmart.model;

public class SaleOff {
    /**
     * Named Sale like its own type; it stays null until setSale is called, so getSale can return
     * null.
     */
    private Sale Sale;

    public Sale getSale() {
        return Sale;
    }

    public void setSale(Sale sale) {
        this.Sale = sale;
    }

    public class Sale {
        /**
         * Integer rather than boolean, so callers compare its value and must handle null when it
         * was never set.
         */
        private Integer active;       // có đang bật sale không
        private String sale;          // Giá tiền sale
        private String start_android;        // Thời gian bắt đầu
        private String end_android;          // Thời gian end
        /**
         * Read and written through getCountdownAndroid and setCountdownAndroid rather than a
         * cooldown-named pair; as a Double it may be null.
         */
        private Double cooldown_android;
        private String title_android;
        private String description_android;
        private String sale_android;
        private String link;
        private String button_android;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public Integer getActive() {
            return active;
        }

        public void setActive(Integer active) {
            this.active = active;
        }

        public String getSale() {
            return sale;
        }

        public void setSale(String sale) {
            this.sale = sale;
        }

        public String getEndAndroid() {
            return end_android;
        }

        public void setEndAndroid(String endAndroid) {
            this.end_android = endAndroid;
        }

        /**
         * Unlike the other accessors, this pair keeps the underscore of start_android in its name.
         */
        public String getStart_android() {
            return start_android;
        }

        public void setStart_android(String startAndroid) {
            this.start_android = startAndroid;
        }

        public Double getCountdownAndroid() {
            return cooldown_android;
        }

        public void setCountdownAndroid(Double countdownAndroid) {
            this.cooldown_android = countdownAndroid;
        }

        public String getButtonAndroid() {
            return button_android;
        }

        public void setButtonAndroid(String button) {
            this.button_android = button;
        }

        public String getTitleAndroid() {
            return title_android;
        }

        public void setTitleAndroid(String title) {
            this.title_android = title;
        }

        public String getDescriptionAndroid() {
            return description_android;
        }

        public void setDescriptionAndroid(String description) {
            this.description_android = description;
        }

        public String getSaleAndroid() {
            return sale_android;
        }

        public void setSaleAndroid(String sale) {
            this.sale_android = sale;
        }
    }

    public class PercentSale {
        private String premium;       // Bật gói nào
        private String percent;       // % sale là bao nhiêu

        public String getPremium() {
            return premium;
        }

        public void setPremium(String premium) {
            this.premium = premium;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        @Override
        public String toString() {
            // For premium x and percent 20 this returns PercentSale{premium='x', percent='20'},
            // with both values quoted as strings.
            return "PercentSale{" +
                    "premium='" + premium + '\'' +
                    ", percent='" + percent + '\'' +
                    '}';
        }
    }
}
