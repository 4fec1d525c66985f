/* Stand-in for the RongCloud IM library (not served here): who asks the customer service. */
package io.rong.imlib.model;

public class CSCustomServiceInfo {
    public String nickName, userId, gender, city;

    public static class Builder {
        private final CSCustomServiceInfo info = new CSCustomServiceInfo();

        public Builder nickName(String v) { info.nickName = v; return this; }

        public Builder userId(String v) { info.userId = v; return this; }

        public Builder gender(String v) { info.gender = v; return this; }

        public Builder city(String v) { info.city = v; return this; }

        public CSCustomServiceInfo build() { return info; }
    }
}
