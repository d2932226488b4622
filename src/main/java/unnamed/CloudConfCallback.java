/*
 * Callback handed to b_2 by CloudConfManager: when f.o accepts the response, the result of c.b.b.h
 * on it and a.e.e() goes to d.a.V().J; any exception is caught and an error message passed to
 * a.b.e.
 */
package unnamed;

import com.iqiyi.qilin.trans.c.b_2;

class CloudConfCallback implements b_2.a {
    final CloudConfManager manager;

    CloudConfCallback(CloudConfManager manager) {
        this.manager = manager;
    }

    @Override
    public void v(String response) {
        try {
            if (com.iqiyi.qilin.trans.a.f.o(response)) {
                com.iqiyi.qilin.trans.d.a.V().J(com.iqiyi.qilin.trans.c.b.b.h(response, com.iqiyi.qilin.trans.a.e.e()));
            }
        } catch (Exception e) {
            com.iqiyi.qilin.trans.a.b.e("save cloud conf error");
        }
    }
}
