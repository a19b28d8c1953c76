/*
 * Example run: main starts an embedded Kafka broker with the example topic and points
 * spring.kafka.bootstrap-servers at it. It then starts the application and waits up to 30 seconds
 * for the three messages sent by the runner, two over MQTT and one over Kafka; each listener
 * counts down the shared RECEIVED latch. The runner also prints the RocketMQ producer's group and
 * name server. Finally it marks a random message id consumed and reads the mark back, then saves a
 * failed RabbitMQ message record and reads it back by that id.
 */
package cn.velnonia.common.example.mq;

import cn.velnonia.common.kafka.enable.EnableKafka;
import cn.velnonia.common.mq.api.BaseMqMessage;
import cn.velnonia.common.mq.api.enums.QosEnum;
import cn.velnonia.common.mqtt.enable.EnableMqtt;
import cn.velnonia.common.mqtt.listener.IMqttListener;
import cn.velnonia.common.mqtt.service.MqttSendExpandService;
import cn.velnonia.common.mqtt.service.MqttSendService;
import cn.velnonia.common.rabbitmq.callback.MqSendFailService;
import cn.velnonia.common.rabbitmq.callback.RabbitSendFailMqMessage;
import cn.velnonia.common.rabbitmq.repeatconsume.MqRepeatConsumeService;
import cn.velnonia.common.rocketmq.enable.EnableRocketmq;

import java.time.LocalDateTime;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.rocketmq.spring.core.RocketMQTemplate;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.kafka.annotation.KafkaListener;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.kafka.test.EmbeddedKafkaBroker;

/**
 * Example: sends through MQTT and Kafka and prints what the listeners receive, shows the
 * RocketMQTemplate, and marks a consumed and records a failed message in Redis.
 */
@SpringBootApplication
@EnableMqtt
@EnableKafka
@EnableRocketmq
public class MqExampleApplication {

    private static final String TOPIC = "example-topic";
    /**
     * The count of 3 matches the two MQTT sends and the one Kafka send in the runner; await in
     * main returns true only once all three have counted down.
     */
    private static final CountDownLatch RECEIVED = new CountDownLatch(3);

    public static class Greeting extends BaseMqMessage {
        private final String text;

        public Greeting(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * The host's part: an in-process Kafka broker, up before the application.
     */
    public static void main(String[] args) throws Exception {
        // One broker with controlled shutdown and one partition, creating the example topic up
        // front.
        EmbeddedKafkaBroker broker = new EmbeddedKafkaBroker(1, true, 1, TOPIC);
        // The broker is not a Spring bean here, so it must be started by hand, before the
        // application connects.
        broker.afterPropertiesSet();
        // Set as a system property before run, so it outranks the application's own property
        // files.
        System.setProperty("spring.kafka.bootstrap-servers", broker.getBrokersAsString());
        ConfigurableApplicationContext context = SpringApplication.run(MqExampleApplication.class, args);
        // Prints false if fewer than three messages arrived within 30 seconds.
        System.out.println("all received: " + RECEIVED.await(30, TimeUnit.SECONDS));
        // The context is closed before the broker is destroyed, so the Kafka consumers stop while
        // the broker is still up.
        SpringApplication.exit(context);
        broker.destroy();
        System.exit(0);
    }

    @Bean
    public IMqttListener printingMqttListener() {
        // The lambda implements IMqttListener, taking the topic and message of each MQTT delivery.
        return (topic, message) -> {
            System.out.println("MQTT received on " + topic + ": " + message);
            RECEIVED.countDown();
        };
    }

    @KafkaListener(topics = TOPIC, groupId = "example")
    public void onKafka(String message) {
        System.out.println("Kafka received on " + TOPIC + ": " + message);
        RECEIVED.countDown();
    }

    @Bean
    public CommandLineRunner send(MqttSendService mqttSendService, MqttSendExpandService mqttSendExpandService,
                                  KafkaTemplate<String, String> kafkaTemplate, RocketMQTemplate rocketMQTemplate,
                                  MqRepeatConsumeService mqRepeatConsumeService,
                                  MqSendFailService<RabbitSendFailMqMessage> mqSendFailService) {
        return args -> {
            mqttSendService.sendToMqtt("example/mqtt", "hello from MqttSendService");
            mqttSendExpandService.send("example/mqtt", QosEnum.AT_LEAST_ONCE, new Greeting("hello from MqttSendExpandService"));
            // get blocks until the broker acknowledges the record; after 10 seconds it throws
            // TimeoutException, which fails the runner.
            kafkaTemplate.send(TOPIC, "hello kafka").get(10, TimeUnit.SECONDS);
            System.out.println("RocketMQTemplate producer group: " + rocketMQTemplate.getProducer().getProducerGroup()
                    + ", name server: " + rocketMQTemplate.getProducer().getNamesrvAddr());

            // A random UUID keeps this run's consumed mark and failure record apart from those of
            // earlier runs.
            String messageId = UUID.randomUUID().toString();
            mqRepeatConsumeService.markConsumed(messageId);
            System.out.println("message " + messageId + " consumed: " + mqRepeatConsumeService.isConsumed(messageId));
            RabbitSendFailMqMessage failed = new RabbitSendFailMqMessage();
            failed.setMessageId(messageId);
            failed.setExchange("example.exchange");
            failed.setRoutingKey("example.key");
            failed.setBody("hello rabbit");
            failed.setRetryCount(3);
            failed.setFailTime(LocalDateTime.now());
            mqSendFailService.save(failed);
            // get looks the record up by message id, so this prints the body saved above, "hello
            // rabbit".
            System.out.println("failed message recorded: " + mqSendFailService.get(messageId).getBody());
        };
    }
}
