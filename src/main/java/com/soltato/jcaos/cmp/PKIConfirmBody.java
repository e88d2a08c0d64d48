package com.soltato.jcaos.cmp;

/** PKIConfirmBody 
 * <pre>
 * 사용자는 CA를 신뢰한다는 의미이자, CA는 사용자를 신뢰한다는 의미로
 * 서로 상대방의 인증서를 유효한 인증서를 사용한다는 의미를 담고있는 body 이다.
 * PKIBody ::= CHOICE {       -- message-specific body elements
 *..
 *   pkiconf         [19]  PKIConfirmBody,
 *
 * PKIConfirmBody  ::= NULL
 * -- CA로부터 인증서를 발급 받은 후의 메시지이며 트랜젝션을 종료시킨다고 볼 수 있다.
 * </pre>
 */

public class PKIConfirmBody implements PKIBody
{
    public PKIConfirmBody()
    {

    }
}
