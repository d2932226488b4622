/*
 * Forwards each six-string call unchanged and in order to e.a.ah().a, with TRANS_TYPE_EVENT as the
 * leading argument.
 */
package unnamed;

public class EventForwarder implements com.iqiyi.qilin.trans.c.j {
    final com.iqiyi.qilin.trans.f.b sink;

    public EventForwarder(com.iqiyi.qilin.trans.f.b sink) {
        this.sink = sink;
    }

    @Override
    public void a(String first, String second, String third, String fourth, String fifth, String sixth) {
        com.iqiyi.qilin.trans.e.a.ah().a(com.iqiyi.qilin.trans.a.d.TRANS_TYPE_EVENT, first, second, third, fourth, fifth, sixth);
    }
}
