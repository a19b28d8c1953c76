/*
 * Stand-in for java-testdata-generator's EmailAddressGenerator, which no registry serves:
 * random e-mail addresses composed from small lists of its own.
 */
package cn.binarywang.tools.generator;

import java.util.concurrent.ThreadLocalRandom;

public class EmailAddressGenerator {

    private static final EmailAddressGenerator INSTANCE = new EmailAddressGenerator();

    private static final String[] DOMAINS = {"163.com", "126.com", "qq.com", "sina.com", "gmail.com"};
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyz0123456789";

    public static EmailAddressGenerator getInstance() {
        return INSTANCE;
    }

    public String generate() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        StringBuilder name = new StringBuilder();
        for (int i = random.nextInt(6, 12); i > 0; i--) {
            name.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        }
        return name + "@" + DOMAINS[random.nextInt(DOMAINS.length)];
    }
}
