package com.lanreLio.PayAgents.AliPay;

/**
 * The Alipay module, made once at init and given to each payment task.
 */
class AliPayModuleApp {
}
