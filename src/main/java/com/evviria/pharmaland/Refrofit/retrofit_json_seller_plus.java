/*
 * Holds a seller contact record with the same thirteen fields as retrofit_json_seller plus two
 * further fields, cfield1 and cfield2, all immutable strings.
 */
package com.evviria.pharmaland.Refrofit;

/**
 * This class created for
 * 1.initialize new object for variable or property by call new static
 */
public class retrofit_json_seller_plus {

    public static class Reply {
        public final String linkuid;
        public final String user;
        public final String email;
        public final String active;
        public final String name;
        public final String surname;
        public final String nick;
        public final String position;
        public final String teloffice;
        public final String telmobile;
        public final String photopath;
        public final String locate;
        public final String company;
        /**
         * The two extra fields carry no typed meaning here; callers decide how to read them.
         */
        public final String cfield1;
        public final String cfield2;

        /**
         * Parameters follow the seller order with cfield1 and cfield2 appended last, so a call
         * that builds a seller reply extends by two arguments; nothing is checked, so null or
         * empty values pass straight into the fields.
         */
        public Reply(String linkuid, String user, String email, String active,
                           String name, String surname, String nick, String position,
                           String teloffice, String telmobile, String photopath,
                           String locate, String company, String cfield1, String cfield2) {
            this.linkuid = linkuid;
            this.user = user;
            this.email = email;
            this.active = active;
            this.name = name;
            this.surname = surname;
            this.nick = nick;
            this.position = position;
            this.teloffice = teloffice;
            this.telmobile = telmobile;
            this.photopath = photopath;
            this.locate = locate;
            this.company = company;
            this.cfield1 = cfield1;
            this.cfield2 = cfield2;
        }
    }
}
