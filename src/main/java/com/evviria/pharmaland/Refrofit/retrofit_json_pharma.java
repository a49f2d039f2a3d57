/*
 * Describes one pharmaceutical product record in thirty immutable string fields. These cover
 * identifiers, names and category, dosage and description text, photo paths, team and pricing
 * data, the link fields linkppt, linkpdf and linkyoutube, feature, advantage and benefit text, and
 * several status and reference fields. None is numeric or boolean, so price, shelf life and active
 * state all arrive as text the caller must parse.
 */
package com.evviria.pharmaland.Refrofit;

/**
 * This class created for
 * 1.initialize new object for variable or property by call new static
 */

public class retrofit_json_pharma {

    public static class Reply {
        public final String pid;
        public final String productcode;
        public final String pharma_name;
        public final String type;
        public final String container;
        public final String doze;
        public final String medicine;
        public final String description;
        public final String photopath_product;
        /**
         * The two photo paths are separate fields, so a product image and a tablet image can each
         * be missing on its own.
         */
        public final String photopath_tablet;
        public final String curl_method;
        public final String team;
        public final String co_marketing;
        public final String xPrice;
        public final String linkppt;
        public final String linkpdf;
        public final String feature;
        public final String advantage;
        public final String benefit;
        public final String prototype;
        public final String linkyoutube;
        public final String active;
        public final String potential_ETH;
        public final String potential_OTC;
        public final String BE;
        public final String ref;
        public final String ED;
        /**
         * shelflife_mths is text, so a value such as 24 must be parsed before it is compared or
         * added to anything.
         */
        public final String shelflife_mths;
        public final String green_book;
        public final String orange_book;

        /**
         * All thirty values are positional strings with no checks, and type sits between
         * pharma_name and container; adding or reordering a field means updating every call site
         * in the same order.
         */
        public Reply(String pid, String productcode, String pharma_name,String type ,String container, String doze, String medicine, String description, String photopath_product, String photopath_tablet, String curl_method, String team, String co_marketing, String xPrice, String linkppt, String linkpdf, String feature, String advantage, String benefit, String prototype, String linkyoutube, String active, String potential_ETH, String potential_OTC, String BE, String ref, String ED, String shelflife_mths, String green_book, String orange_book) {
            this.pid = pid;
            this.productcode = productcode;
            this.pharma_name = pharma_name;
            this.type = type;
            this.container = container;
            this.doze = doze;
            this.medicine = medicine;
            this.description = description;
            this.photopath_product = photopath_product;
            this.photopath_tablet = photopath_tablet;
            this.curl_method = curl_method;
            this.team = team;
            this.co_marketing = co_marketing;
            this.xPrice = xPrice;
            this.linkppt = linkppt;
            this.linkpdf = linkpdf;
            this.feature = feature;
            this.advantage = advantage;
            this.benefit = benefit;
            this.prototype = prototype;
            this.linkyoutube = linkyoutube;
            this.active = active;
            this.potential_ETH = potential_ETH;
            this.potential_OTC = potential_OTC;
            this.BE = BE;
            this.ref = ref;
            this.ED = ED;
            this.shelflife_mths = shelflife_mths;
            this.green_book = green_book;
            this.orange_book = orange_book;
        }
    }
}
