/*
 * Two classes whose content functions take no arguments and have empty bodies, so calling either
 * draws nothing.
 */
package app.checkout

/*
 * Compose contents of ComposeCallbacks kinds 7 and 8 (the order review and payment screens). No screen
 * in the program shows them through these kinds, so their content is not part of it.
 */
class OrderScreenCompose { fun content() {} }
class PaymentScreenCompose { fun content() {} }
